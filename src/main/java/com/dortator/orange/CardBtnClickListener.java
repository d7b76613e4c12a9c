package com.dortator.orange;

import android.view.MotionEvent;
import android.view.View;

/** Touching the post editor's text closes the emoticon panel, so the soft keyboard can come up. */
public class CardBtnClickListener implements View.OnTouchListener {
	private final AddCircleActivity activity;

	public CardBtnClickListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN && activity.keyboard != null && activity.keyboard.isEmoticonPanelOpen())
			activity.keyboard.reset();
		return false;
	}
}
