/*
 * Closes the options panel, then posts the post's tid and type to the favourites URL and reports
 * the outcome in a toast.
 */
package com.dortator.orange;

import android.view.View;

import com.dortator.orange.data.DortaTorData;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A post's "collect" option: the post goes to the member's favourites. */
public class CollectClickListener extends OptionsCloseListener {
	public CollectClickListener(NewsDetailActivity activity, View options) {
		super(activity, options);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", activity.tid);
		params.put("type", activity.type);
		// The reply is read as DortaTorData: a non-null result means success, a null json means no
		// reply (the network toast), and anything else shows the backend's msg or 收藏失败.
		activity.postHttpDataAs(activity.getString(R.string.url_fav), params, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object data, JSONObject json) {
				activity.showToast(data != null ? "收藏成功" : json == null ? "网络异常，请稍后再试" : json.optString("msg", "收藏失败"));
			}
		});
	}
}
