/*
 * Flips the watermark setting on each tap: the stored is_watermark pref is read, inverted and
 * saved, and the switch's background, text colour and label are redrawn to match.
 */
package com.dortator.orange;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The post editor's watermark switch: turned over, shown and kept (is_watermark). */
public class WatermarkToggleListener implements View.OnClickListener {
	private final AddCircleActivity activity;
	private final LinearLayout layout;
	private final TextView text;

	public WatermarkToggleListener(AddCircleActivity activity, LinearLayout layout, TextView text) {
		this.activity = activity;
		this.layout = layout;
		this.text = text;
	}

	@Override
	public void onClick(View v) {
		// Anything but "1", an unset pref included, counts as off, so the first tap turns it on.
		boolean on = !"1".equals(activity.getPref("is_watermark"));
		activity.saveString("is_watermark", on ? "1" : "0");
		layout.setBackgroundResource(on ? R.drawable.radio_btn_radio_f60 : R.drawable.radio_btn_radio_ccc);
		// The 10dp side padding is set after the background so it holds whatever padding the new
		// drawable brings.
		layout.setPadding(DataX.dip2px(activity, 10), 0, DataX.dip2px(activity, 10), 0);
		text.setTextColor(Color.parseColor(on ? "#ff6600" : "#999999"));
		text.setText(on ? "已开水印" : "开启水印");
	}
}
