package com.dortator.orange;

import android.widget.RelativeLayout;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;

/** A page of a topic's posts: shown under the others; the next pull loads the page after it. */
public class CommentListCallback implements JsonCallback {
	private final TopicActivity activity;

	public CommentListCallback(TopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void callBack(Object data, JSONObject json) {
		activity.hideLoading((RelativeLayout) null, R.id.cmtlist);
		((PullToRefreshListView) activity.findViewById(R.id.comment)).onRefreshComplete();
		if (data == null)
			return;
		activity.handleComments(data, json);
		activity.currentPage++;
	}
}
