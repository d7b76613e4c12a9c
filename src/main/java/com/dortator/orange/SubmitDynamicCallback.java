package com.dortator.orange;

import android.content.Intent;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/** A new post's answer: the editor closes and hands the post back to the list it came from (10000), or the refusal is shown. */
public class SubmitDynamicCallback implements JsonCallback {
	private final AddCircleActivity activity;
	private final String content, thumb, title, imgSize;

	public SubmitDynamicCallback(AddCircleActivity activity, String content, String thumb, String title, String imgSize) {
		this.activity = activity;
		this.content = content;
		this.thumb = thumb;
		this.title = title;
		this.imgSize = imgSize;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.add);
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "发表失败"));
			return;
		}
		activity.showToast("发表成功");
		Intent post = new Intent();
		post.putExtra("text", content);
		post.putExtra("imgs", thumb);
		post.putExtra("title", title);
		post.putExtra("img_size", imgSize);
		activity.setResult(10000, post);
		activity.finish();
	}
}
