package com.dortator.orange;

import android.view.View;

/** A photo's delete button in a photo strip (post editor or feedback): the photo is taken out. */
public class DeletePhotoListener implements View.OnClickListener {
	private AddCircleActivity editor;
	private SuggestActivity feedback;
	private final int position;

	public DeletePhotoListener(AddCircleActivity activity, int position) {
		this.editor = activity;
		this.position = position;
	}

	public DeletePhotoListener(SuggestActivity activity, int position) {
		this.feedback = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (editor != null) {
			editor.selectedImages.remove(position);
			editor.showSelectedImages(false);
		} else {
			feedback.photoPaths.remove(position);
			feedback.refreshPhotos(false);
		}
	}
}
