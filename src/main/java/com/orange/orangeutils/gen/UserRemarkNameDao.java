/*
 * Maps UserRemarkName objects to USER_REMARK_NAME, where the text DUID is the primary key and
 * nickname, thumb and remark name are optional text. Because the key comes from the entity rather
 * than from SQLite, every insert must carry a duid, and updateKeyAfterInsert simply hands that
 * duid back. The four columns keep the same order in Properties, createTable, both bindValues
 * overloads and readEntity, with cursor column offset+n and bind slot n+1 for ordinal n.
 */
package com.orange.orangeutils.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.orange.orangeutils.bean.UserRemarkName;

/**
 * DAO for table "USER_REMARK_NAME".
 */
public class UserRemarkNameDao extends AbstractDao<UserRemarkName, String> {

    public static final String TABLENAME = "USER_REMARK_NAME";

    /**
     * Properties of entity UserRemarkName.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Duid is marked as the primary key, so load(duid) and deleteByKey(duid) address rows by
         * this string.
         */
        public final static Property Duid = new Property(0, String.class, "duid", true, "DUID");
        public final static Property Nickname = new Property(1, String.class, "nickname", false, "NICKNAME");
        public final static Property Thumb = new Property(2, String.class, "thumb", false, "THUMB");
        public final static Property Remarkname = new Property(3, String.class, "remarkname", false, "REMARKNAME");
    }

    public UserRemarkNameDao(DaoConfig config) {
        super(config);
    }

    public UserRemarkNameDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // DUID is NOT NULL, so inserting an entity whose duid is null fails with a constraint
        // error instead of getting an id assigned, unlike the _id tables.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_REMARK_NAME\" (" + //
                "\"DUID\" TEXT PRIMARY KEY NOT NULL ," + // 0: duid
                "\"NICKNAME\" TEXT ," + // 1: nickname
                "\"THUMB\" TEXT ," + // 2: thumb
                "\"REMARKNAME\" TEXT);"); // 3: remarkname
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_REMARK_NAME\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserRemarkName entity) {
        // The reused statement is cleared first; a null nickname, thumb or remark name then stores
        // NULL, and readEntity turns it back into null.
        stmt.clearBindings();

        String duid = entity.duid;
        if (duid != null) {
            stmt.bindString(1, duid);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            stmt.bindString(3, thumb);
        }

        String remarkname = entity.remarkname;
        if (remarkname != null) {
            stmt.bindString(4, remarkname);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserRemarkName entity) {
        stmt.clearBindings();

        String duid = entity.duid;
        if (duid != null) {
            stmt.bindString(1, duid);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(2, nickname);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            stmt.bindString(3, thumb);
        }

        String remarkname = entity.remarkname;
        if (remarkname != null) {
            stmt.bindString(4, remarkname);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the duid at the given offset so the base can check its identity scope for an
        // already loaded object before reading the other columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserRemarkName readEntity(Cursor cursor, int offset) {
        UserRemarkName entity = new UserRemarkName();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserRemarkName entity, int offset) {
        entity.duid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.nickname = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.thumb = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.remarkname = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }

    @Override
    protected final String updateKeyAfterInsert(UserRemarkName entity, long rowId) {
        // The SQLite rowid is ignored since the row is identified by duid; returning the entity's
        // own key lets the base register it in the identity scope under that string.
        return entity.duid;
    }

    @Override
    public String getKey(UserRemarkName entity) {
        if(entity != null) {
            return entity.duid;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserRemarkName entity) {
        // A non-null duid makes save() run an update by key; when no row has that duid the update
        // changes nothing, so new rows go through insert or insertOrReplace.
        return entity.duid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
