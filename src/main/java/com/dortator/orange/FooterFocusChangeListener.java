/*
 * Hides the conversation's faces panel whenever the watched field gains focus. Losing focus
 * changes nothing, and a layout without the panel is skipped.
 */
package com.dortator.orange;

import android.view.View;

/** Typing in the conversation footer closes its faces panel. */
public class FooterFocusChangeListener implements View.OnFocusChangeListener {
	private final PrivateMsgDetail activity;

	public FooterFocusChangeListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		View faces = activity.findViewById(R.id.footer_view_face);
		if (hasFocus && faces != null)
			faces.setVisibility(View.GONE);
	}
}
