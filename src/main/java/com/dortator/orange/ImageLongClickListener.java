package com.dortator.orange;

import android.view.View;

/** A long press on an image in the viewer offers to save it. */
public class ImageLongClickListener implements View.OnLongClickListener {
	private final ImageActivity activity;
	private final String url;

	public ImageLongClickListener(ImageActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public boolean onLongClick(View v) {
		activity.toSpannedText(url);
		return true;
	}
}
