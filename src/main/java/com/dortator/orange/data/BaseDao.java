/*
 * Generic base for ORMLite data-access classes. Each subclass supplies the Dao for its entity and
 * inherits save, query and bulk-save wrappers. The constructor fetches the shared OrmliteHelper,
 * and getHelper fetches it again if the field is null. The wrappers catch SQLException, print it,
 * and return 0 or null instead of throwing, so callers must check for those values.
 */
package com.dortator.orange.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.List;

public abstract class BaseDao<T, ID> {
	protected Context mContext;
	protected OrmliteHelper mDatabaseHelper;

	public BaseDao(Context context) {
		mContext = context;
		getHelper();
	}

	public OrmliteHelper getHelper() {
		if (mDatabaseHelper == null) {
			mDatabaseHelper = OrmliteHelper.getHelper(mContext);
		}
		return mDatabaseHelper;
	}

	public abstract Dao<T, ID> getDao();

	public int save(T data) {
		int res = 0;
		try {
			res = getDao().create(data);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return res;
	}

	public List<T> query(PreparedQuery<T> preparedQuery) {
		List<T> datas = null;
		try {
			datas = getDao().query(preparedQuery);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return datas;
	}

	/**
	 * Builds and prepares a single equality filter. A failure while preparing is thrown to the
	 * caller, but a failure in the query itself comes back as null.
	 */
	public List<T> query(String paramName, String paramValue) throws SQLException {
		QueryBuilder<T, ID> queryBuilder = getDao().queryBuilder();
		queryBuilder.where().eq(paramName, paramValue);
		return query(queryBuilder.prepare());
	}

	public List<T> query(String[] params, String[] values) throws Exception {
		// A length mismatch throws before any query is built.
		if (params.length != values.length) {
			throw new Exception("params size is not equal");
		}
		QueryBuilder<T, ID> queryBuilder = getDao().queryBuilder();

		Where<T, ID> where = queryBuilder.where();
		for (int i = 0; i < params.length; i++) {
			where.eq(params[i], values[i]);
		}
		return query(queryBuilder.prepare());
	}

	/**
	 * Inserts one row at a time without a transaction, so a row that fails is printed and skipped
	 * while the rest are still inserted.
	 */
	public void saveList(List<T> data) {
		for (T cartBean : data) {
			try {
				getDao().create(cartBean);
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}
	}

}
