package com.dortator.orange;

import android.view.View;
import android.widget.EditText;

/** The post editor's title field gets the focus: @ and # links go there. */
public class TitleFocusListener implements View.OnFocusChangeListener {
	private final AddCircleActivity activity;
	private final EditText title;

	public TitleFocusListener(AddCircleActivity activity, EditText title) {
		this.activity = activity;
		this.title = title;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.currentEditText = title;
	}
}
