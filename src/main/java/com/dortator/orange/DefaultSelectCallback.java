package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** A picture picked in the topic post editor's emoticon keyboard joins the post's photos. */
public class DefaultSelectCallback implements CommentCallback {
	private final PublishTopicActivity activity;

	public DefaultSelectCallback(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String url, String localPath, boolean isGif) {
		add(localPath);
	}

	@Override
	public void onMediaSelected(Object media, String localPath, boolean isGif) {
		add(localPath);
	}

	private void add(String path) {
		if (path == null)
			return;
		activity.imagePaths.add(path);
		activity.refreshPhotos(true);
	}
}
