package com.dortator.orange;

import android.view.View;

/** The add tile in the post editor's photo strip: the picker, with the photos already chosen. */
public class CommentAddPhotoClickListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public CommentAddPhotoClickListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openImageSelector(activity.selectedImages, null);
	}
}
