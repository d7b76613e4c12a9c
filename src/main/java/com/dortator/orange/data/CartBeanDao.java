/*
 * Reads and writes CartBean rows through the Dao cached in the shared OrmliteHelper. The
 * constructor looks up the Dao once. add prints a SQLException instead of throwing it. addAll goes
 * through add, so a failing row is skipped and the rest still go in. queryForAll returns null if
 * the query fails.
 */
package com.dortator.orange.data;

import android.content.Context;

import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CartBeanDao {
	public OrmliteHelper helper;
	Dao<CartBean, Integer> userDaoOpe;

	Context context;

	public CartBeanDao(Context context) {
		this.context = context;
		try {
			helper = OrmliteHelper.getHelper(context);
			userDaoOpe = helper.getDao(CartBean.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void add(CartBean cartBean) {
		try {
			userDaoOpe.create(cartBean);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	public void addAll(List<CartBean> datas) {
		for (CartBean cartBean : datas) {
			add(cartBean);
		}
	}

	public List<CartBean> queryForAll() {
		List<CartBean> username = null;
		try {
			username = userDaoOpe.queryForAll();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return username;
	}

}
