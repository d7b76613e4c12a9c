package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** A picture picked in an article's emoticon keyboard is sent as an image comment. */
public class KeyboardCallback implements CommentCallback {
	private final DetailActivity activity;

	public KeyboardCallback(DetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String url, String localPath, boolean isGif) {
		activity.sendImage(localPath);
	}

	@Override
	public void onMediaSelected(Object media, String localPath, boolean isGif) {
		activity.sendImage(localPath);
	}
}
