package com.dortator.orange;

import android.view.View;

/** The photo button: on the post editor the photo strip opens (or the picker, with no photos yet); on feedback the picker. */
public class AddPhotoClickListener implements View.OnClickListener {
	private AddCircleActivity editor;
	private SuggestActivity feedback;

	public AddPhotoClickListener(AddCircleActivity activity) {
		this.editor = activity;
	}

	public AddPhotoClickListener(SuggestActivity activity) {
		this.feedback = activity;
	}

	@Override
	public void onClick(View v) {
		if (editor != null)
			editor.updateFooter(true);
		else
			feedback.openImageSelector(feedback.photoPaths, null);
	}
}
