package com.dortator.orange;

import android.view.View;
import android.widget.TextView;

/**
 * The sign-in pager's day pages: a page shows whether its day was signed or made up, and the page
 * being scrolled away shrinks a little.
 */
public class CircleTransformer {

	/** Marks the day page by its issign: 1 signed, 2 made up, else not signed; animate fades the mark in. */
	public static void setImgVisiable(View page, String issign, boolean animate) {
		TextView state = (TextView) page.findViewById(R.id.sign_vp_state);
		if ("1".equals(issign) || "2".equals(issign)) {
			state.setText("1".equals(issign) ? "已签到" : "已补签");
			state.setVisibility(View.VISIBLE);
			if (animate) {
				state.setAlpha(0f);
				state.animate().alpha(1f);
			}
		} else {
			state.setVisibility(View.GONE);
		}
	}

	/** The page at position, offset of the way to the next: it shrinks to 80% as it goes. */
	public static void transformPage(View page, int position, float offset) {
		if (page == null)
			return;
		float scale = 1f - 0.2f * offset;
		page.setScaleX(scale);
		page.setScaleY(scale);
	}
}
