/*
 * Opens polylion.db through OrmLite and creates the sport record and bracelet record tables when
 * the database file is first made. getHelper hands out one shared helper built on the application
 * context, so every caller works through the same connection source.
 */
package com.dorronex.polylionrosas.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.dorronex.polylionrosas.bean.BraceletRecordInfo;
import com.dorronex.polylionrosas.bean.SportRecordInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The record database (step and motion records), one helper for the app.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DB_NAME = "polylion.db";
    /**
     * onUpgrade is empty, so any schema change made when this number rises needs code there.
     */
    private static final int DB_VERSION = 1;
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * synchronized so that two threads racing on the first call cannot build two helpers. Using
     * the application context keeps the static instance from holding on to an activity.
     */
    public static synchronized DatabaseHelper getHelper(Context context) {
        if (instance == null) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, SportRecordInfo.class);
            TableUtils.createTable(connectionSource, BraceletRecordInfo.class);
        } catch (SQLException e) {
            // Rethrown unchecked because onCreate cannot throw SQLException, so a failed table
            // create aborts opening the database.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
