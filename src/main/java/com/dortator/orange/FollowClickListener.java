/*
 * Follow item in a conversation's popup: the superclass's click runs first, then the follow URL
 * and its success text are passed to post.
 */
package com.dortator.orange;

import android.view.View;

/** "Follow" in the conversation's menu. */
public class FollowClickListener extends PopupCancelClickListener {
	public FollowClickListener(PrivateMsgDetail activity) {
		super(activity);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		post(R.string.url_set_attention, "已关注");
	}
}
