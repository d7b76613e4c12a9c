package com.dortator.orange;

import android.widget.RadioGroup;

/** The image-selector page's mode: how many may be picked is asked only for several images. */
public class ModeCheckedListener implements RadioGroup.OnCheckedChangeListener {
	private final SelectImageActivity activity;

	public ModeCheckedListener(SelectImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.requestNumInput.setEnabled(checkedId == R.id.multi);
	}
}
