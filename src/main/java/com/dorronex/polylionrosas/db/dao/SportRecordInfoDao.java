/*
 * Singleton wrapper over the ORMLite DAO for SportRecordInfo rows, built once through
 * DatabaseHelper. add replaces rather than sums, deleting a stored row with the same date before
 * inserting the new record. queryForAll sorts rows by date text in descending order, and get
 * fetches by id. A SQLException is printed, and the lookups then return null.
 */
package com.dorronex.polylionrosas.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dorronex.polylionrosas.bean.SportRecordInfo;
import com.dorronex.polylionrosas.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class SportRecordInfoDao {

	private Dao<SportRecordInfo, Integer> mDao = null;
	private static SportRecordInfoDao instance;

	public static SportRecordInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new SportRecordInfoDao(context);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private SportRecordInfoDao(Context context) {
		try {
			mDao = (Dao<SportRecordInfo, Integer>) DatabaseHelper.getHelper(context).getDao(SportRecordInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The stored times value is discarded, not added to. createIfNotExists skips the insert when a
	 * row with record.id exists, so the call after the loop does nothing once the loop has
	 * inserted the record.
	 */
	public void add(SportRecordInfo record) {
		try {
			ArrayList<SportRecordInfo> list = queryForAll();
			for (SportRecordInfo item : list) {
				if (record.date != null && item.date.equals(record.date)) {
					mDao.delete(item);
					mDao.createIfNotExists(record);
					break;
				}
			}
			mDao.createIfNotExists(record);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public SportRecordInfo get(Integer id) {
		try {
			return mDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<SportRecordInfo> queryForAll() {
		try {
			// Passing false to orderBy sorts descending on the stored date string.
			return (ArrayList<SportRecordInfo>) mDao.queryBuilder().orderBy("date", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
