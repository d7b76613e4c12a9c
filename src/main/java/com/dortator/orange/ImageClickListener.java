package com.dortator.orange;

import android.view.View;

/** A tap on an image (or its thumbnail) in the viewer closes the viewer. */
public class ImageClickListener implements View.OnClickListener {
	private final ImageActivity activity;

	public ImageClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
