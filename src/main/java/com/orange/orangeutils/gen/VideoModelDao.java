/*
 * Maps VideoModel objects to VIDEO_MODEL, a table keyed by the text TID with seventeen further
 * nullable text columns. The base class calls bindValues to fill INSERT and UPDATE statements,
 * readKey and readEntity to turn cursor rows back into objects, and getKey, hasKey and
 * updateKeyAfterInsert to track the key. All eighteen columns are stored as text, including values
 * such as gold, num or w_length, so any numeric meaning has to be parsed by the caller. The column
 * order must match in every method.
 */
package com.orange.orangeutils.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.orange.orangeutils.model.VideoModel;

/**
 * DAO for table "VIDEO_MODEL".
 */
public class VideoModelDao extends AbstractDao<VideoModel, String> {

    public static final String TABLENAME = "VIDEO_MODEL";

    /**
     * Properties of entity VideoModel.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals 0 to 17 fix each field's position: ordinal n is cursor column offset+n and bind
         * slot n+1, e.g. Title at 12 binds to slot 13 and is read from offset+12.
         */
        public final static Property Tid = new Property(0, String.class, "tid", true, "TID");
        public final static Property Thumb = new Property(1, String.class, "thumb", false, "THUMB");
        public final static Property Uid = new Property(2, String.class, "uid", false, "UID");
        public final static Property Vip = new Property(3, String.class, "vip", false, "VIP");
        public final static Property Nickname = new Property(4, String.class, "nickname", false, "NICKNAME");
        public final static Property Sex = new Property(5, String.class, "sex", false, "SEX");
        public final static Property Gold = new Property(6, String.class, "gold", false, "GOLD");
        public final static Property Charm = new Property(7, String.class, "charm", false, "CHARM");
        public final static Property Experience = new Property(8, String.class, "experience", false, "EXPERIENCE");
        public final static Property Num = new Property(9, String.class, "num", false, "NUM");
        /**
         * Property names keep the entity's underscored field names, such as watch_finish, and the
         * column names are their upper-case forms.
         */
        public final static Property Watch_finish = new Property(10, String.class, "watch_finish", false, "WATCH_FINISH");
        public final static Property W_length = new Property(11, String.class, "w_length", false, "W_LENGTH");
        public final static Property Title = new Property(12, String.class, "title", false, "TITLE");
        public final static Property Img = new Property(13, String.class, "img", false, "IMG");
        public final static Property Video = new Property(14, String.class, "video", false, "VIDEO");
        public final static Property Not_agreed = new Property(15, String.class, "not_agreed", false, "NOT_AGREED");
        public final static Property Agreed = new Property(16, String.class, "agreed", false, "AGREED");
        /**
         * Is_agreed is the last ordinal, so a new column would take ordinal 18, bind slot 19 and
         * cursor offset+18, and must be added to createTable, both bindValues methods and
         * readEntity at that same position.
         */
        public final static Property Is_agreed = new Property(17, String.class, "is_agreed", false, "IS_AGREED");
    }

    public VideoModelDao(DaoConfig config) {
        super(config);
    }

    public VideoModelDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false an existing table makes execSQL fail; DaoMaster.onCreate uses
        // false because Android calls onCreate only when the database file is new.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only TID carries constraints; the remaining seventeen columns accept NULL, which is what
        // an unset String field becomes.
        db.execSQL("CREATE TABLE " + constraint + "\"VIDEO_MODEL\" (" + //
                "\"TID\" TEXT PRIMARY KEY NOT NULL ," + // 0: tid
                "\"THUMB\" TEXT ," + // 1: thumb
                "\"UID\" TEXT ," + // 2: uid
                "\"VIP\" TEXT ," + // 3: vip
                "\"NICKNAME\" TEXT ," + // 4: nickname
                "\"SEX\" TEXT ," + // 5: sex
                "\"GOLD\" TEXT ," + // 6: gold
                "\"CHARM\" TEXT ," + // 7: charm
                "\"EXPERIENCE\" TEXT ," + // 8: experience
                "\"NUM\" TEXT ," + // 9: num
                "\"WATCH_FINISH\" TEXT ," + // 10: watch_finish
                "\"W_LENGTH\" TEXT ," + // 11: w_length
                "\"TITLE\" TEXT ," + // 12: title
                "\"IMG\" TEXT ," + // 13: img
                "\"VIDEO\" TEXT ," + // 14: video
                "\"NOT_AGREED\" TEXT ," + // 15: not_agreed
                "\"AGREED\" TEXT ," + // 16: agreed
                "\"IS_AGREED\" TEXT);"); // 17: is_agreed
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DevOpenHelper's upgrade passes ifExists true, so a missing table does not stop the other
        // drops.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"VIDEO_MODEL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, VideoModel entity) {
        // Clears the cached statement so that a field null on this entity is stored as NULL
        // instead of reusing the value bound for the previous one, e.g. an entity with title null
        // after one titled "x".
        stmt.clearBindings();

        // A null tid leaves slot 1 NULL, which the NOT NULL key column rejects, so inserting such
        // an entity fails.
        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(1, tid);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            stmt.bindString(2, thumb);
        }

        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String vip = entity.vip;
        if (vip != null) {
            stmt.bindString(4, vip);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(6, sex);
        }

        String gold = entity.gold;
        if (gold != null) {
            stmt.bindString(7, gold);
        }

        String charm = entity.charm;
        if (charm != null) {
            stmt.bindString(8, charm);
        }

        String experience = entity.experience;
        if (experience != null) {
            stmt.bindString(9, experience);
        }

        String num = entity.num;
        if (num != null) {
            stmt.bindString(10, num);
        }

        String watch_finish = entity.watch_finish;
        if (watch_finish != null) {
            stmt.bindString(11, watch_finish);
        }

        String w_length = entity.w_length;
        if (w_length != null) {
            stmt.bindString(12, w_length);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(13, title);
        }

        String img = entity.img;
        if (img != null) {
            stmt.bindString(14, img);
        }

        String video = entity.video;
        if (video != null) {
            stmt.bindString(15, video);
        }

        String not_agreed = entity.not_agreed;
        if (not_agreed != null) {
            stmt.bindString(16, not_agreed);
        }

        String agreed = entity.agreed;
        if (agreed != null) {
            stmt.bindString(17, agreed);
        }

        // Slot 18 is the last; for UPDATE the base binds the key in the slot after the last
        // column, so the number of slots bound here must match the Properties count.
        String is_agreed = entity.is_agreed;
        if (is_agreed != null) {
            stmt.bindString(18, is_agreed);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, VideoModel entity) {
        // Same bindings as the DatabaseStatement overload, for a plain Android SQLiteStatement;
        // the two must change together, or rows written would depend on which statement type the
        // base uses.
        stmt.clearBindings();

        String tid = entity.tid;
        if (tid != null) {
            stmt.bindString(1, tid);
        }

        String thumb = entity.thumb;
        if (thumb != null) {
            stmt.bindString(2, thumb);
        }

        String uid = entity.uid;
        if (uid != null) {
            stmt.bindString(3, uid);
        }

        String vip = entity.vip;
        if (vip != null) {
            stmt.bindString(4, vip);
        }

        String nickname = entity.nickname;
        if (nickname != null) {
            stmt.bindString(5, nickname);
        }

        String sex = entity.sex;
        if (sex != null) {
            stmt.bindString(6, sex);
        }

        String gold = entity.gold;
        if (gold != null) {
            stmt.bindString(7, gold);
        }

        String charm = entity.charm;
        if (charm != null) {
            stmt.bindString(8, charm);
        }

        String experience = entity.experience;
        if (experience != null) {
            stmt.bindString(9, experience);
        }

        String num = entity.num;
        if (num != null) {
            stmt.bindString(10, num);
        }

        String watch_finish = entity.watch_finish;
        if (watch_finish != null) {
            stmt.bindString(11, watch_finish);
        }

        String w_length = entity.w_length;
        if (w_length != null) {
            stmt.bindString(12, w_length);
        }

        String title = entity.title;
        if (title != null) {
            stmt.bindString(13, title);
        }

        String img = entity.img;
        if (img != null) {
            stmt.bindString(14, img);
        }

        String video = entity.video;
        if (video != null) {
            stmt.bindString(15, video);
        }

        String not_agreed = entity.not_agreed;
        if (not_agreed != null) {
            stmt.bindString(16, not_agreed);
        }

        String agreed = entity.agreed;
        if (agreed != null) {
            stmt.bindString(17, agreed);
        }

        String is_agreed = entity.is_agreed;
        if (is_agreed != null) {
            stmt.bindString(18, is_agreed);
        }
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the tid, so the base can return an object already in the session's identity
        // scope without reading the other seventeen columns.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public VideoModel readEntity(Cursor cursor, int offset) {
        // Builds an empty VideoModel and fills it through the three-argument readEntity, so the
        // no-argument constructor must stay available.
        VideoModel entity = new VideoModel();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, VideoModel entity, int offset) {
        // Every column is read at offset plus its ordinal, e.g. with offset 0 the cursor's column
        // 4 becomes nickname; offset is non-zero when these columns follow another entity's in a
        // joined row.
        entity.tid = cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
        entity.thumb = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.uid = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.vip = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.nickname = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.sex = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.gold = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.charm = cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7);
        entity.experience = cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8);
        entity.num = cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9);
        entity.watch_finish = cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10);
        entity.w_length = cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11);
        entity.title = cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12);
        entity.img = cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13);
        entity.video = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.not_agreed = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.agreed = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.is_agreed = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
     }

    @Override
    protected final String updateKeyAfterInsert(VideoModel entity, long rowId) {
        // Ignores the SQLite rowid because rows are found by TID; returning the tid keeps the key
        // the caller set, so insert never changes it.
        return entity.tid;
    }

    @Override
    public String getKey(VideoModel entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception, and an entity without a tid
            // also returns null.
            return entity.tid;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(VideoModel entity) {
        // save() inserts when this is false and updates by tid when true; because tid is the key,
        // an object with a tid whose row does not exist yet is updated without effect, so first
        // writes go through insert or insertOrReplace.
        return entity.tid != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
