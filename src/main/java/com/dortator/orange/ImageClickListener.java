package com.dortator.orange;

import android.view.View;

/**
 * A tap on an image (or its thumbnail) in the viewer closes the viewer; on a post's picture it
 * opens the viewer at that picture.
 */
public class ImageClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private String[] images;
	private int position;

	public ImageClickListener(ImageActivity activity) {
		this.activity = activity;
	}

	public ImageClickListener(CircleActivity activity, String[] images, int position) {
		this.activity = activity;
		this.images = images;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (images != null) {
			activity.startActivity(new android.content.Intent(activity, ImageActivity.class).putExtra("list", images).putExtra("pos", position));
			return;
		}
		activity.finish();
	}
}
