/*
 * Hides the loading view over R.id.detail, then passes the parsed Detail and the reply to
 * showDetail. When parsing failed it shows a toast instead, with a network message if there was no
 * reply, else the reply's "msg".
 */
package com.dortator.orange;

import android.widget.RelativeLayout;

import com.dortator.orange.data.Detail;

import org.json.JSONObject;

/** An article or test's content: shown, or the failure told. */
public class ArticleDetailCallback implements JsonCallback {
	private final DetailActivity activity;

	public ArticleDetailCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		if (data == null)
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "内容加载失败"));
		else
			activity.showDetail((Detail) data, json);
	}
}
