/*
 * Adds the topic open in TopicActivity to the member's favourites: a logged-out tap opens login
 * instead, otherwise a POST carrying the topic's objId and type "topic" goes out and its answer is
 * toasted.
 */
package com.dortator.orange;

import android.view.View;

import com.dortator.orange.data.DortaTorData;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/** "Collect" on a topic: the topic goes into the member's favourites. */
public class FavoriteClickListener implements View.OnClickListener {
	private final TopicActivity activity;

	public FavoriteClickListener(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Without a current user, the login screen opens and nothing is posted.
		if (DataX.currentUser == null) {
			activity.openLogin();
			return;
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", activity.objId);
		params.put("type", "topic");
		activity.postHttpDataAs(activity.getString(R.string.url_fav), params, DortaTorData.class, new JsonCallback() {
			@Override
			public void callBack(Object data, JSONObject json) {
				// data is non-null only for a res 1 reply; a null json means no reply came at all,
				// and a reply without msg falls back to the failure text.
				activity.showToast(data != null ? "收藏成功" : json == null ? "网络异常，请稍后再试" : json.optString("msg", "收藏失败"));
			}
		});
	}
}
