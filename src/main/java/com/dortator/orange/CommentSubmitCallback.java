package com.dortator.orange;

import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

/** A comment's answer: the input is cleared and the comments read again from the first page, or the refusal is shown. */
public class CommentSubmitCallback implements PlainJsonCallback {
	private final NewsDetailActivity activity;

	public CommentSubmitCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.detail);
		if (json == null || !"1".equals(json.getString("res"))) {
			activity.showToast(json == null ? "网络异常，请稍后再试" : json.getString("msg"));
			return;
		}
		activity.showToast("评论成功");
		activity.commentInput.setText("");
		activity.hideKeyboard();
		activity.commentData.clear();
		activity.page = 1;
		activity.loadComments(false);
	}
}
