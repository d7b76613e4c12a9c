package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** A picture picked in a post's emoticon keyboard is sent as an image comment. */
public class NewsDetailCallback implements CommentCallback {
	private final NewsDetailActivity activity;

	public NewsDetailCallback(NewsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String url, String localPath, boolean isGif) {
		activity.sendImageComment(localPath);
	}

	@Override
	public void onMediaSelected(Object media, String localPath, boolean isGif) {
		activity.sendImageComment(localPath);
	}
}
