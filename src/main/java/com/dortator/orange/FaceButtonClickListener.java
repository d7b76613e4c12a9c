package com.dortator.orange;

import android.view.View;

/** The conversation footer's face button: its faces panel opens or closes (the soft keyboard closes). */
public class FaceButtonClickListener implements View.OnClickListener {
	private final PrivateMsgDetail activity;

	public FaceButtonClickListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		View faces = activity.findViewById(R.id.footer_view_face);
		activity.hideKeyboard(activity.inputField);
		faces.setVisibility(faces.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
	}
}
