package com.dortator.orange;

import android.view.View;

import com.dortator.orange.util.PhotoDraweeView;

/** A tap on an image in the viewer closes the viewer. */
public class PhotoTapListener implements PhotoDraweeView.OnPhotoTapListener {
	private final ImageActivity activity;

	public PhotoTapListener(ImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPhotoTap(View view, float x, float y) {
		activity.finish();
	}
}
