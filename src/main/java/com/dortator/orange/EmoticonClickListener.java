/*
 * Both selection callbacks give the local path of the picked picture to one helper, which adds it
 * to the editor's photos and redraws them.
 */
package com.dortator.orange;

import com.dortator.orange.util.CommentCallback;

import java.util.ArrayList;

/** A picture picked in the post editor's emoticon keyboard joins the post's photos. */
public class EmoticonClickListener implements CommentCallback {
	private final AddCircleActivity activity;

	public EmoticonClickListener(AddCircleActivity activity) {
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
		// The editor's list may still be null here, so it is created on first use.
		if (activity.selectedImages == null)
			activity.selectedImages = new ArrayList<String>();
		activity.selectedImages.add(path);
		// The redraw passes true, while the photo delete path passes false.
		activity.showSelectedImages(true);
	}
}
