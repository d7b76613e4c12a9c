package com.dortator.orange;

/** Touching a question's answers closes its emoticon keyboard (see ListTouchListener). */
public class HideKeyboardTouchListener extends ListTouchListener {
	public HideKeyboardTouchListener(QADetailActivity activity) {
		super(activity);
	}
}
