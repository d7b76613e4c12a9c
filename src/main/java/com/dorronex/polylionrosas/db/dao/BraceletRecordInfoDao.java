/*
 * Singleton access layer over the ORMLite DAO for BraceletRecordInfo rows, created through
 * DatabaseHelper on the first getInstance. add merges minutes into a stored row with the same
 * date, queryForAll lists rows by date text in descending order, and get looks a row up by id. A
 * SQLException is printed, and the lookups then return null.
 */
package com.dorronex.polylionrosas.db.dao;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.dorronex.polylionrosas.bean.BraceletRecordInfo;
import com.dorronex.polylionrosas.db.DatabaseHelper;

import java.sql.SQLException;
import java.util.ArrayList;

public class BraceletRecordInfoDao {

	private Dao<BraceletRecordInfo, Integer> mDao = null;
	private static BraceletRecordInfoDao instance;

	public static BraceletRecordInfoDao getInstance(Context context) {
		if (instance == null) {
			instance = new BraceletRecordInfoDao(context);
		}
		return instance;
	}

	@SuppressWarnings("unchecked")
	private BraceletRecordInfoDao(Context context) {
		try {
			mDao = (Dao<BraceletRecordInfo, Integer>) DatabaseHelper.getHelper(context)
					.getDao(BraceletRecordInfo.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Adds record.minutes to the first row with an equal date and updates it, then calls
	 * createIfNotExists, which inserts the record only if no row has its id. Example: a stored row
	 * for date D with 30 minutes plus a record of 20 for D leaves 50 in the stored row.
	 */
	public void add(BraceletRecordInfo record) {
		try {
			ArrayList<BraceletRecordInfo> list = queryForAll();
			for (BraceletRecordInfo item : list) {
				if (item.date != null && item.date.equals(record.date)) {
					item.minutes = item.minutes + record.minutes;
					mDao.update(item);
					break;
				}
			}
			mDao.createIfNotExists(record);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public BraceletRecordInfo get(Integer id) {
		try {
			return mDao.queryForId(id);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	public ArrayList<BraceletRecordInfo> queryForAll() {
		try {
			return (ArrayList<BraceletRecordInfo>) mDao.queryBuilder().orderBy("date", false).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}
}
