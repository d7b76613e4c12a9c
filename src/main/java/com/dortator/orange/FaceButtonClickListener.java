package com.dortator.orange;

import android.view.View;
import android.widget.EditText;

/** A footer's face button: its faces panel opens or closes (the soft keyboard closes). */
public class FaceButtonClickListener implements View.OnClickListener {
	private final DortaTor activity;
	private final EditText input;

	public FaceButtonClickListener(DortaTor activity, EditText input) {
		this.activity = activity;
		this.input = input;
	}

	@Override
	public void onClick(View v) {
		View faces = activity.findViewById(R.id.footer_view_face);
		activity.hideKeyboard(input);
		faces.setVisibility(faces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
