package com.dortator.orange;

import android.view.View;

import com.leaking.slideswitch.SlideSwitch;

/** The memorial-day switch: on asks for the day's name (the picker's text row), off drops it. */
public class MemorialSlideListener implements SlideSwitch.SlideListener {
	private final ToolAddLoveAcitvity activity;

	public MemorialSlideListener(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void open() {
		activity.pickerType = 5;
		activity.pickerView.findViewById(R.id.optionspicker).setVisibility(View.GONE);
		activity.pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.VISIBLE);
		activity.showPicker();
	}

	@Override
	public void close() {
		activity.memorialName = "";
		activity.memorialText.setText("");
	}
}
