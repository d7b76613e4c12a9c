/*
 * Handles a page of posts to review: the loading cover comes down first, then a failed reply shows
 * a toast, an empty page swaps the card panel for the first "go on" view, and a full page is
 * stored on the activity and handed to the card panel.
 */
package com.dortator.orange.card;

import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dortator.orange.PlainJsonCallback;
import com.dortator.orange.R;

/** A page of posts to review: shown as cards, or, when none is left, the screen says so. */
public class CheckListCallback implements PlainJsonCallback {
	private final CheckActivity activity;

	public CheckListCallback(CheckActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading(null, R.id.card_layout);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		JSONArray lists = json.getJSONArray("lists");
		if (lists == null || lists.isEmpty()) {
			activity.slidePanel.setVisibility(View.GONE);
			activity.continueCheck0.setVisibility(View.VISIBLE);
			activity.continueCheck1.setVisibility(View.GONE);
			activity.continueCheckView.setVisibility(View.VISIBLE);
			return;
		}
		activity.dataList = lists;
		// CardSwitchHandler compares against cardCount to spot the last card and show the second
		// "go on" view.
		activity.cardCount = lists.size();
		activity.gtime = json.getString("gtime");
		// page advances only when a non-empty page arrives.
		activity.page++;
		activity.slidePanel.fillData(lists);
	}
}
