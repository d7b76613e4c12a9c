/*
 * Replaces the stored ads with the list in the config reply: all ConfigData rows are deleted, then
 * each new one is created.
 */
package com.dortator.orange;

import com.dortator.orange.data.Config;
import com.dortator.orange.data.ConfigData;
import com.j256.ormlite.dao.Dao;

import org.json.JSONObject;

/** The ads to show at the next starts: they replace the stored ones. */
public class ConfigCallback implements JsonCallback {
	private final AdActivity activity;

	public ConfigCallback(AdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// A reply with no list keeps the old ads rather than clearing them.
		if (data == null || ((Config) data).lists == null) {
			return;
		}
		try {
			Dao<ConfigData, Integer> dao = activity.dbHelper.getDao(ConfigData.class);
			dao.deleteBuilder().delete();
			for (ConfigData ad : ((Config) data).lists) {
				dao.create(ad);
			}
		} catch (Exception e) {
			activity.debugLog("[ConfigCallback] " + e);
		}
	}
}
