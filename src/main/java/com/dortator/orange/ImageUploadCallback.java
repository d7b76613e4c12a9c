package com.dortator.orange;

import org.json.JSONObject;

/** A topic's new cover uploaded: says how it went. */
public class ImageUploadCallback implements JsonCallback {
	private final TopicActivity activity;

	public ImageUploadCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.showToast(data != null ? "封面已更换" : "封面上传失败");
	}
}
