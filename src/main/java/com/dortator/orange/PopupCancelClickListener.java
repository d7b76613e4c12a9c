package com.dortator.orange;

import android.view.View;

/** Closes the conversation's "more" menu; its other entries close it first too. */
public class PopupCancelClickListener implements View.OnClickListener {
	final PrivateMsgDetail activity;

	public PopupCancelClickListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (activity.popupWindow != null)
			activity.popupWindow.dismiss();
	}

	/** Follows (type 1) or blocks (url_shield) the other member, telling how it went. */
	void post(int url, final String done) {
		java.util.Map<String, String> params = new java.util.HashMap<String, String>();
		params.put("type", "1");
		params.put("duid", activity.toUid);
		activity.postHttpData(activity.getString(url), params, new PlainJsonCallback() {
			@Override
			public void callBack(com.alibaba.fastjson.JSONObject json) {
				boolean ok = json != null && "1".equals(json.getString("res"));
				activity.showToast(ok ? done : json == null ? "网络异常，请稍后再试" : json.getString("msg"));
				if (ok && done.contains("拉黑"))
					try {
						DataX.blockedUsers.put(activity.toUid, "");
					} catch (org.json.JSONException e) {
						activity.debugLog("[block] " + e);
					}
			}
		});
	}
}
