package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** A picture picked in a question's emoticon keyboard is sent as an image answer. */
public class QaCommentCallback implements CommentCallback {
	private final QADetailActivity activity;

	public QaCommentCallback(QADetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String url, String localPath, boolean isGif) {
		activity.sendImageTag(localPath);
	}

	@Override
	public void onMediaSelected(Object media, String localPath, boolean isGif) {
		activity.sendImageTag(localPath);
	}
}
