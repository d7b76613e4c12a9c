package com.dortator.orange;

import android.view.View;

/** A photo's delete button in the topic post editor: the photo leaves the post. */
public class PhotoDeleteListener implements View.OnClickListener {
	private final PublishTopicActivity activity;
	private final int position;

	public PhotoDeleteListener(PublishTopicActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.imagePaths.remove(position);
		activity.refreshPhotos(false);
		activity.addPhotoButton.setVisibility(View.VISIBLE);
	}
}
