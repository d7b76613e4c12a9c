package com.dortator.orange;

/** A page of a circle post's comments (see CommentCallback2). */
public class CommentCallback extends CommentCallback2 {
	public CommentCallback(CircleActivity activity) {
		super(activity);
	}
}
