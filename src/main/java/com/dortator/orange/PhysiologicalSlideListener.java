package com.dortator.orange;

import android.view.View;

import com.leaking.slideswitch.SlideSwitch;

/** The physiological-cycle switch: on asks for the period and cycle days, off stops keeping them. */
public class PhysiologicalSlideListener implements SlideSwitch.SlideListener {
	private final ToolAddLoveAcitvity activity;

	public PhysiologicalSlideListener(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void open() {
		activity.monthly = "1";
		activity.pickerType = 6;
		activity.pickerView.findViewById(R.id.optionspicker).setVisibility(View.VISIBLE);
		activity.pickerView.findViewById(R.id.pickerview_rl_bottom).setVisibility(View.GONE);
		activity.showPicker();
	}

	@Override
	public void close() {
		activity.monthly = "0";
		activity.perTime = "";
		activity.cycle = "";
	}
}
