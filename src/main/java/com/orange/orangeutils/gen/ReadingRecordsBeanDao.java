/*
 * Translates ReadingRecordsBean objects to and from the READING_RECORDS_BEAN table of three
 * columns: an autoincrement _id, the text TID and the text TYPE. Column order is the contract that
 * ties the methods together. Properties ordinal n is cursor column offset+n and bind slot n+1,
 * createTable declares the columns in that order, and the base class derives its INSERT and SELECT
 * column lists from the same Properties.
 */
package com.orange.orangeutils.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.orange.orangeutils.bean.ReadingRecordsBean;

/**
 * DAO for table "READING_RECORDS_BEAN".
 */
public class ReadingRecordsBeanDao extends AbstractDao<ReadingRecordsBean, Long> {

    public static final String TABLENAME = "READING_RECORDS_BEAN";

    /**
     * Properties of entity ReadingRecordsBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Tid and Type are plain nullable text columns with no unique constraint, so the same tid
         * and type can be stored in many rows, each with its own _id.
         */
        public final static Property Tid = new Property(1, String.class, "tid", false, "TID");
        public final static Property Type = new Property(2, String.class, "type", false, "TYPE");
    }

    public ReadingRecordsBeanDao(DaoConfig config) {
        super(config);
    }

    public ReadingRecordsBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"READING_RECORDS_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"TID\" TEXT," + // 1: tid
                "\"TYPE\" TEXT);"); // 2: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"READING_RECORDS_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ReadingRecordsBean entity) {
        // Clearing first matters because the cached statement keeps values from the previous
        // entity; a record with tid "5" and type null must store NULL in TYPE rather than the type
        // bound last time.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ReadingRecordsBean entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(2, tid);
        }

        String type = entity.type;
        if (type != null) {
            stmt.bindString(3, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ReadingRecordsBean readEntity(Cursor cursor, int offset) {
        // Unlike the single-column DAOs this fills the entity through its three-argument
        // constructor, so the constructor's parameter order must stay id, tid, type to match
        // columns 0 to 2.
        ReadingRecordsBean entity = new ReadingRecordsBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // tid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ReadingRecordsBean entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.tid = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.type = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
     }

    @Override
    protected final Long updateKeyAfterInsert(ReadingRecordsBean entity, long rowId) {
        // Writes the generated row id back, so after insert the same object carries its key; a
        // higher id means a later insert because AUTOINCREMENT never reuses ids.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ReadingRecordsBean entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ReadingRecordsBean entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
