/*
 * Maps ChatHistory objects to the CHAT_HISTORY table, which holds a single autoincrement _id
 * column, for the greenDAO base class that runs the actual queries. The base calls bindValues
 * before an insert or update, readKey and readEntity while walking a cursor, and
 * updateKeyAfterInsert once SQLite has assigned a row id. All of them must agree that column 0 in
 * the cursor is bind slot 1.
 */
package com.orange.orangeutils.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.orange.orangeutils.bean.ChatHistory;

/**
 * DAO for table "CHAT_HISTORY".
 */
public class ChatHistoryDao extends AbstractDao<ChatHistory, Long> {

    public static final String TABLENAME = "CHAT_HISTORY";

    /**
     * Properties of entity ChatHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    }

    public ChatHistoryDao(DaoConfig config) {
        super(config);
    }

    public ChatHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"CHAT_HISTORY\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT);"); // 0: id
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CHAT_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatHistory entity) {
        // The statement is cached and reused across entities, so bindings left from an earlier
        // entity must be cleared; with a null id the slot then binds as NULL and SQLite picks the
        // next id.
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ChatHistory entity) {
        stmt.clearBindings();

        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ChatHistory readEntity(Cursor cursor, int offset) {
        ChatHistory entity = new ChatHistory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatHistory entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(ChatHistory entity, long rowId) {
        // Copies the row id SQLite generated into the entity, e.g. a first insert into an empty
        // table sets id to 1, so a later save() sees hasKey true and updates instead of inserting
        // again.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatHistory entity) {
        if(entity != null) {
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(ChatHistory entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
