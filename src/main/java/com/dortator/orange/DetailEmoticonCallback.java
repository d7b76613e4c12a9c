package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

/** A picture picked in the conversation's emoticon keyboard is sent as an image message. */
public class DetailEmoticonCallback implements CommentCallback {
	private final PrivateMsgDetail activity;

	public DetailEmoticonCallback(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onImageSelected(String url, String localPath, boolean isGif) {
		activity.sendImageMessage(localPath);
	}

	@Override
	public void onMediaSelected(Object media, String localPath, boolean isGif) {
		activity.sendImageMessage(localPath);
	}
}
