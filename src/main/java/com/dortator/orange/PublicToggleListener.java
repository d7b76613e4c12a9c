/*
 * Flips the post editor's public flag on each tap. The new state is saved, then shown in the
 * button's background and its label's color.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/** The post editor's "public" switch: turned over, shown and kept for next time (is_public). */
public class PublicToggleListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public PublicToggleListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isPublic = !activity.isPublic;
		// Stored as "1" or "0" right after the flip, so the saved value always matches the new
		// state.
		activity.saveString("is_public", activity.isPublic ? "1" : "0");
		// Orange when public, grey when not. The label is looked up inside the tapped view, so v
		// must contain comment_public_txt.
		v.setBackgroundResource(activity.isPublic ? R.drawable.radio_btn_radio_f60 : R.drawable.radio_btn_radio_ccc);
		((TextView) v.findViewById(R.id.comment_public_txt)).setTextColor(Color.parseColor(activity.isPublic ? "#ff6600" : "#999999"));
	}
}
