package com.dortator.orange;

import android.widget.RelativeLayout;

import com.dortator.orange.data.Comment;

import org.json.JSONObject;

/**
 * A page of a detail page's comments: shown under the others; the next pull loads the page after
 * it (the page count goes on and loading ends).
 */
public class DetailCommentPageCallback implements JsonCallback {
	private final DortaTorDetail activity;

	public DetailCommentPageCallback(DortaTorDetail activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.cmtlist);
		activity.isLoading = false;
		if (activity.commentListView != null)
			activity.commentListView.onRefreshComplete();
		if (data == null)
			return;
		activity.onCommentLoaded(((Comment) data).result);
		activity.pageCount++;
	}
}
