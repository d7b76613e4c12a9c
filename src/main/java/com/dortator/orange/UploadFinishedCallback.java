package com.dortator.orange;

import com.dortator.orange.util.UploadTask;

import org.json.JSONObject;

/** The topic post's photos are uploaded: the post is sent with their addresses, or the failure is told. */
public class UploadFinishedCallback implements JsonCallback {
	private final PublishTopicActivity activity;
	private final String content, imgSize;

	public UploadFinishedCallback(PublishTopicActivity activity, String content, String imgSize) {
		this.activity = activity;
		this.content = content;
		this.imgSize = imgSize;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		if (data == null) {
			activity.showToast("图片上传失败");
			return;
		}
		activity.prepareContent(content, UploadTask.urls(json), imgSize);
	}
}
