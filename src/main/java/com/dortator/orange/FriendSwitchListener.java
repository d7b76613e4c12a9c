package com.dortator.orange;

import com.leaking.slideswitch.SlideSwitch;

/** The topic post's "only friends comment" switch, kept as the member's setting (on: is_comment 0). */
public class FriendSwitchListener implements SlideSwitch.SlideListener {
	private final PublishTopicActivity activity;

	public FriendSwitchListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void open() {
		activity.savePref("is_comment", "0");
	}

	@Override
	public void close() {
		activity.savePref("is_comment", "1");
	}
}
