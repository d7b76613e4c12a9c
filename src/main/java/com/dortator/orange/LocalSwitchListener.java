package com.dortator.orange;

import com.leaking.slideswitch.SlideSwitch;

/** The topic post's "show my place" switch, kept as the member's setting (is_local 1 or 0). */
public class LocalSwitchListener implements SlideSwitch.SlideListener {
	private final PublishTopicActivity activity;

	public LocalSwitchListener(PublishTopicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void open() {
		activity.savePref("is_local", "1");
	}

	@Override
	public void close() {
		activity.savePref("is_local", "0");
	}
}
