/*
 * Opens the greenDAO database under a name given by the caller, as initGreenDao does, and handles
 * schema upgrades by migrating data through MigrationHelper instead of DevOpenHelper's plain drop
 * and recreate.
 */
package com.orange.orangeutils;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.github.yuweiguocn.library.greendao.MigrationHelper;
import com.orange.orangeutils.gen.DaoMaster;
import com.orange.orangeutils.gen.VideoIdBeanDao;
import com.orange.orangeutils.gen.VideoModelDao;

import org.greenrobot.greendao.database.Database;

public class MyDBHelper extends DaoMaster.DevOpenHelper {
    public MyDBHelper(Context context, String name) {
        // The null cursor factory leaves SQLite's default in place; the schema version comes from
        // DaoMaster.
        super(context, name,null);
    }
    /**
     * Runs when getWritableDatabase finds an older schema version. The listener gives
     * MigrationHelper DaoMaster's drop-all and create-all steps to rebuild the tables around the
     * data it keeps.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //升级时迁移下面列出的表的数据
        MigrationHelper.migrate(db, new MigrationHelper.ReCreateAllTableListener() {
            @Override
            public void onCreateAllTables(Database db, boolean ifNotExists) {
                DaoMaster.createAllTables(db, ifNotExists);
            }
            @Override
            public void onDropAllTables(Database db, boolean ifExists) {
                DaoMaster.dropAllTables(db, ifExists);
            }
        }, VideoIdBeanDao.class,VideoModelDao.class);

    }
}
