/*
 * Answers a favourite request on FineDetailActivity: the loading views for both the layout and
 * detail ids are hidden, then one toast tells success when data parsed, a network error when no
 * reply came, otherwise the reply's msg.
 */
package com.dortator.orange;

import android.widget.RelativeLayout;

import org.json.JSONObject;

/** The favourite request's answer. */
public class FavoriteCallback implements JsonCallback {
	private final FineDetailActivity activity;

	public FavoriteCallback(FineDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.layout_activity_finedetail);
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		activity.showToast(data != null ? "收藏成功" : json == null ? "网络异常，请稍后再试" : json.optString("msg", "收藏失败"));
	}
}
