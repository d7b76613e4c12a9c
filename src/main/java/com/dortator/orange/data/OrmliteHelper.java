/*
 * One shared SQLite helper for the app's ORMLite tables, created on first use from the application
 * context and kept in a static field. getDao keeps one Dao per entity simple name. When the schema
 * version changes, onUpgrade sets a flag, backs data up through DbDataManager, drops the tables
 * and calls onCreate. onCreate then recreates the tables and, because the flag is set, restores
 * the backup and clears the flag. close releases the database, empties the Dao cache and clears
 * the shared instance, so the next getHelper builds a fresh one.
 */
package com.dortator.orange.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.dortator.orange.DbDataManager;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

public class OrmliteHelper extends OrmLiteSqliteOpenHelper {
	private static final String DB_NAME = "dortator.db";
	private static final String TAG = "OrmliteHelper";

	/**
	 * Raising this number makes SQLite call onUpgrade on existing databases, which runs the
	 * backup, drop and recreate cycle.
	 */
	private static final int DB_VERSION = 5;

	private static OrmliteHelper instance = null;

	private Map<String, Dao> daos;

	/**
	 * Links onUpgrade to the onCreate call it makes. On a fresh install it is false, so nothing is
	 * restored.
	 */
	private static boolean isDbData = false;

	public OrmliteHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
		daos = new HashMap<String, Dao>();
	}

	public static synchronized OrmliteHelper getHelper(Context context) {
		// Uses the application context, so the helper never keeps a screen alive after that screen
		// is gone.
		context = context.getApplicationContext();
		if (instance == null) {
			synchronized (OrmliteHelper.class) {
				if (instance == null) {
					instance = new OrmliteHelper(context);
				}
			}
		}
		return instance;
	}

	@Override
	public void close() {
		super.close();
		for (String key : daos.keySet()) {
			Dao dao = daos.get(key);
			dao = null;
		}
		daos.clear();
		// Only clears the shared instance if it is this helper, so closing an older helper cannot
		// drop a newer one.
		synchronized (OrmliteHelper.class) {
			if (instance == this) {
				instance = null;
			}
		}
	}

	@Override
	@SuppressWarnings("rawtypes")
	public synchronized Dao getDao(Class clazz) throws SQLException {
		Dao dao = null;
		String className = clazz.getSimpleName();

		// The cache key is the class's simple name, so repeated calls for one entity return the
		// same Dao.
		if (daos.containsKey(className)) {
			dao = daos.get(className);
		}
		if (dao == null) {
			dao = super.getDao(clazz);
			daos.put(className, dao);
		}
		return dao;
	}

	@Override
	public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
		try {
			// the cart table survives upgrades, so it may already exist here
			TableUtils.createTableIfNotExists(connectionSource, CartBean.class);
			// createTable throws if the table already exists, so these calls rely on a fresh
			// database or the drops in onUpgrade. An exception stops the remaining tables from
			// being created; it is logged and onCreate goes on.
			TableUtils.createTable(connectionSource, UserData.class);
			TableUtils.createTable(connectionSource, UserSets.class);
			TableUtils.createTable(connectionSource, UserTime.class);
			TableUtils.createTable(connectionSource, ConfigData.class);
			TableUtils.createTable(connectionSource, ListArtData.class);
			TableUtils.createTable(connectionSource, QABean.class);
		} catch (SQLException e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
		// Restores the backup only when this call came from onUpgrade, then resets the flag so a
		// later onCreate does not restore again.
		if (isDbData) {
			DbDataManager.restoreData(instance);
			isDbData = false;
		}

	}

	@Override
	public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int old, int newVer) {
		isDbData = true;
		// The backup has to run before the drops below, or the rows would be gone.
		DbDataManager.backupData(instance);
		try {// 更新先删除表，后重新建表
			// The true argument ignores errors, so a table that is missing does not stop the
			// upgrade. UserSets1 is dropped here, and onCreate does not recreate it.
			TableUtils.dropTable(connectionSource, UserData.class, true);
			TableUtils.dropTable(connectionSource, UserSets.class, true);
			TableUtils.dropTable(connectionSource, UserSets1.class, true);
			TableUtils.dropTable(connectionSource, UserTime.class, true);
			TableUtils.dropTable(connectionSource, ConfigData.class, true);
			TableUtils.dropTable(connectionSource, ListArtData.class, true);
			TableUtils.dropTable(connectionSource, QABean.class, true);
			// Rebuilds the tables and, since isDbData is now true, restores the backup.
			onCreate(database, connectionSource);
		} catch (SQLException e) {
			Log.e(TAG, e.toString());
			e.printStackTrace();
		}
	}
}
