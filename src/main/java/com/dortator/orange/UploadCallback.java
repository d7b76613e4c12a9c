/*
 * Continues the feedback send once screenshots are uploaded: null data means the upload failed, so
 * the loading cover comes down and a toast shows; otherwise the reply's list of addresses goes to
 * submitFeedback with the feedback.
 */
package com.dortator.orange;

import android.widget.RelativeLayout;

import org.json.JSONArray;
import org.json.JSONObject;

/** The feedback's screenshots are uploaded: the feedback is sent with their addresses, or the failure told. */
public class UploadCallback implements JsonCallback {
	private final SuggestActivity activity;
	private final String text, tel, type;

	public UploadCallback(SuggestActivity activity, String text, String tel, String type) {
		this.activity = activity;
		this.text = text;
		this.tel = tel;
		this.type = type;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		if (data == null) {
			activity.hideLoading((RelativeLayout) null, R.id.yijianfankui_layout);
			activity.showToast("图片上传失败");
			return;
		}
		JSONArray urls = json.optJSONArray("list");
		StringBuilder images = new StringBuilder();
		// Joined with semicolons between items only: [a, b] gives "a;b", and a missing list gives
		// an empty string.
		for (int i = 0; urls != null && i < urls.length(); i++)
			images.append(i > 0 ? ";" : "").append(urls.optString(i));
		activity.submitFeedback(text, tel, type, images.toString());
	}
}
