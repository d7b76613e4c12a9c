/*
 * Flips whether anyone or only friends may comment, saves the choice as is_comment ("1" or "0"),
 * and restyles the button to match.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** The post editor's comment switch (open to all / friends only): turned over, shown and kept (is_comment). */
public class CommentPermissionToggleListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public CommentPermissionToggleListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isCommentAllowed = !activity.isCommentAllowed;
		activity.saveString("is_comment", activity.isCommentAllowed ? "1" : "0");
		v.setBackgroundResource(activity.isCommentAllowed ? R.drawable.radio_btn_radio_f60 : R.drawable.radio_btn_radio_ccc);
		// Padding is set again after the background, since setBackgroundResource can replace the
		// view's padding with the drawable's own.
		v.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
		TextView text = (TextView) v.findViewById(R.id.comment_allpermission);
		// Orange text marks open comments and grey marks friends-only.
		text.setTextColor(Color.parseColor(activity.isCommentAllowed ? "#ff6600" : "#999999"));
		text.setText(activity.isCommentAllowed ? "开放评论" : "仅好友评论");
	}
}
