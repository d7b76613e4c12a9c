package com.dortator.orange;

/** A page of a circle post's comments (see DetailCommentPageCallback). */
public class CommentCallback extends DetailCommentPageCallback {
	public CommentCallback(CircleActivity activity) {
		super(activity);
	}
}
