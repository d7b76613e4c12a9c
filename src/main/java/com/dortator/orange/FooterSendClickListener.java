package com.dortator.orange;

import android.view.View;

/** The conversation footer's send button: the typed message is sent. */
public class FooterSendClickListener implements View.OnClickListener {
	private final PrivateMsgDetail activity;

	public FooterSendClickListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.formatMessage(activity.inputField.getText().toString());
	}
}
