/*
 * Handles the answer for a post's content. On success it binds the post, shows its header and
 * opens a tab.
 */
package com.dortator.orange;

import android.view.View;
import android.widget.RelativeLayout;

import com.dortator.orange.data.Detail;

import org.json.JSONObject;

/** A post's content: shown (the first time with its comments), or the failure told. */
public class DetailLoadCallback implements JsonCallback {
	private final NewsDetailActivity activity;
	private final boolean first;

	public DetailLoadCallback(NewsDetailActivity activity, boolean first) {
		this.activity = activity;
		this.first = first;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		// The loading layer is hidden before any checks, so it goes away on failure as well.
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "内容加载失败"));
			return;
		}
		// The first flag given to the constructor is passed on, so the binding can tell the first
		// load from a later one.
		activity.bindDetail((Detail) data, first);
		activity.headerView.setVisibility(View.VISIBLE);
		// The tab opened is one past the stored lastTab.
		activity.showTab(activity.lastTab + 1);
	}
}
