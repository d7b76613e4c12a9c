/*
 * Flips the editor's isLocal flag on each tap and saves it as is_local, "1" or "0". Then it
 * restyles the tapped view so its background, label colour and icon all follow the new value.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/** The post editor's "show my place" switch: turned over, shown and kept for next time (is_local). */
public class LocalToggleListener implements View.OnClickListener {
	private final AddCircleActivity activity;

	public LocalToggleListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.isLocal = !activity.isLocal;
		activity.saveString("is_local", activity.isLocal ? "1" : "0");
		// The label and icon are looked up inside v, so this listener must sit on the container
		// that holds comment_local_txt and comment_local_img.
		v.setBackgroundResource(activity.isLocal ? R.drawable.radio_btn_radio_f60 : R.drawable.radio_btn_radio_ccc);
		((TextView) v.findViewById(R.id.comment_local_txt)).setTextColor(Color.parseColor(activity.isLocal ? "#ff6600" : "#999999"));
		((ImageView) v.findViewById(R.id.comment_local_img)).setImageResource(activity.isLocal ? R.drawable.local_on : R.drawable.local);
	}
}
