package com.dortator.orange;

/** A page of a question's answers (see CommentCallback2). */
public class CommentsLoadCallback extends CommentCallback2 {
	public CommentsLoadCallback(QADetailActivity activity) {
		super(activity);
	}
}
