/*
 * Closes the emoticon panel and the soft keyboard of a private conversation when a touch starts on
 * the message list.
 */
package com.dortator.orange;

import android.view.MotionEvent;
import android.view.View;

/** Touching the conversation closes the keyboards. */
public class MessageListTouchListener implements View.OnTouchListener {
	private final PrivateMsgDetail activity;

	public MessageListTouchListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only the down event acts, so a gesture resets the keyboards once rather than on every
		// move.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			activity.emoticonKeyboard.reset();
			activity.hideKeyboard(activity.inputField);
		}
		// Returning false leaves the touch to the list, so scrolling and taps still work.
		return false;
	}
}
