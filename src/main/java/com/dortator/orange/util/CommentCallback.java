package com.dortator.orange.util;

/** A picture picked in the emoticon keyboard: an image by its URL, or a media item (a gif or still). */
public interface CommentCallback {
	void onImageSelected(String url, String localPath, boolean isGif);

	void onMediaSelected(Object media, String localPath, boolean isGif);
}
