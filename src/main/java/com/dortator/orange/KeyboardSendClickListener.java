package com.dortator.orange;

import android.view.View;

/** The emoticon keyboard's send button in a conversation: the typed message is sent. */
public class KeyboardSendClickListener implements View.OnClickListener {
	private final PrivateMsgDetail activity;

	public KeyboardSendClickListener(PrivateMsgDetail activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.formatMessage(activity.chatEditText.getText().toString());
	}
}
