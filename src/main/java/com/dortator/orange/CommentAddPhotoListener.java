package com.dortator.orange;

/** The add tile in the feedback form's photo strip: the picker (see AddPhotoClickListener). */
public class CommentAddPhotoListener extends AddPhotoClickListener {
	public CommentAddPhotoListener(SuggestActivity activity) {
		super(activity);
	}
}
