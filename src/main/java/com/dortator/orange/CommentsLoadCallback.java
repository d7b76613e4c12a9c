package com.dortator.orange;

/** A page of a question's answers (see DetailCommentPageCallback). */
public class CommentsLoadCallback extends DetailCommentPageCallback {
	public CommentsLoadCallback(QADetailActivity activity) {
		super(activity);
	}
}
