package com.dortator.orange;

import android.content.Intent;
import android.widget.RelativeLayout;

import org.json.JSONObject;

/**
 * A topic post's answer: the time is kept for the one-a-minute limit, and the editor closes and
 * hands the post back (10000), or the refusal is shown.
 */
public class ArticlePublishCallback implements JsonCallback {
	private final PublishTopicActivity activity;
	private final String content, thumb, imgSize;

	public ArticlePublishCallback(PublishTopicActivity activity, String content, String thumb, String imgSize) {
		this.activity = activity;
		this.content = content;
		this.thumb = thumb;
		this.imgSize = imgSize;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.activity_publish_topic);
		if (data == null) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.optString("msg", "发表失败"));
			return;
		}
		activity.saveString("timelimit", String.valueOf(DataX.currentTime()));
		activity.showToast("发表成功");
		Intent post = new Intent();
		post.putExtra("text", content);
		post.putExtra("imgs", thumb);
		post.putExtra("img_size", imgSize);
		activity.setResult(10000, post);
		activity.finish();
	}
}
