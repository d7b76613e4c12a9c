/*
 * Maps VideoIdBean objects to VIDEO_ID_BEAN, a two-column table keyed by the text TID with a
 * required integer CREAT_TIME. The key is supplied by the entity, so insert returns tid rather
 * than a generated id, and save() updates whenever tid is set. Bind slot n+1 and cursor column
 * offset+n both follow Properties ordinal n.
 */
package com.orange.orangeutils.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.orange.orangeutils.model.VideoIdBean;

/**
 * DAO for table "VIDEO_ID_BEAN".
 */
public class VideoIdBeanDao extends AbstractDao<VideoIdBean, String> {

    public static final String TABLENAME = "VIDEO_ID_BEAN";

    /**
     * Properties of entity VideoIdBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        /**
         * creatTime is a primitive long, matching the NOT NULL CREAT_TIME column; an entity never
         * set keeps the Java default 0.
         */
        public final static Property CreatTime = new Property(1, long.class, "creatTime", false, "CREAT_TIME");
    }

    public VideoIdBeanDao(DaoConfig config) {
        super(config);
    }

    public VideoIdBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_ID_BEAN\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"CREAT_TIME\" INTEGER NOT NULL);"); // 1: creatTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_ID_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoIdBean entity) {
        stmt.clearBindings();

        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        // No null check is needed because a long always has a value, so every insert or update
        // writes CREAT_TIME, 0 included.
        stmt.bindLong(2, entity.creatTime);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoIdBean entity) {
        stmt.clearBindings();

        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(1, tid);
        }
        stmt.bindLong(2, entity.creatTime);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The NOT NULL key column never stores NULL, so for stored rows this yields the row's tid.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoIdBean readEntity(Cursor cursor, int offset) {
        VideoIdBean entity = new VideoIdBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoIdBean entity, int offset) {
        entity.tid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        // Read without an isNull check since the column cannot hold NULL.
        entity.creatTime = cursor.getLong(offset + 1);
     }

    @Override
    protected final String updateKeyAfterInsert(VideoIdBean entity, long rowId) {
        // The rowid argument is ignored; the key stays the tid the caller set, e.g. inserting tid
        // "v1" returns "v1".
        return entity.tid;
    }

    @Override
    public String getKey(VideoIdBean entity) {
        if(entity != null) {
            return entity.tid;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoIdBean entity) {
        return entity.tid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
