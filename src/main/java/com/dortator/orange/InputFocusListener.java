package com.dortator.orange;

import android.view.View;

/** The post editor's text field gets the focus: @ and # links go there. */
public class InputFocusListener implements View.OnFocusChangeListener {
	private final AddCircleActivity activity;

	public InputFocusListener(AddCircleActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.currentEditText = activity.inputEditText;
	}
}
