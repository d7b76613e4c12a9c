package com.dortator.orange;

import android.widget.RelativeLayout;

import com.dortator.orange.data.ListArt;

import org.json.JSONObject;

/**
 * A page of the featured list: shown (page 1 in place of the list); the first page also says how
 * many articles are new since the last visit and keeps that visit's time and newest article.
 */
public class FineListCallback implements JsonCallback {
	private final FineActivity activity;
	private final int page;

	public FineListCallback(FineActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.fine_loading);
		activity.listView.onRefreshComplete();
		if (data == null) {
			activity.showToast(activity.getString(R.string.pop_nodata));
			return;
		}
		ListArt list = (ListArt) data;
		activity.maxPage = list.page_num;
		if (page == 1) {
			if (list.gtime != null)
				activity.saveString("gtime_fine", list.gtime);
			if (list.lists != null && !list.lists.isEmpty())
				activity.saveString("first_id_fine", String.valueOf(list.lists.get(0).tid));
			if (list.upnum != null)
				activity.toSpannedText(list.upnum);
		}
		activity.bindList(list.lists);
	}
}
