package com.dortator.orange;


/** The feedback form's photo button: the picker (see AddPhotoClickListener). */
public class AddPhotoListener extends AddPhotoClickListener {
	public AddPhotoListener(SuggestActivity activity) {
		super(activity);
	}
}
