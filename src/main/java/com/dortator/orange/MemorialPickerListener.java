package com.dortator.orange;

import android.text.TextUtils;

import com.bigkoo.pickerview.OptionsPickerView;

/** The memorial day's name typed in the picker: kept and shown; none turns the switch back off. */
public class MemorialPickerListener implements OptionsPickerView.OnTextSubmitListener {
	private final ToolAddLoveAcitvity activity;

	public MemorialPickerListener(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextSubmit(String text) {
		activity.memorialName = text.trim();
		activity.memorialText.setText(activity.memorialName);
		if (TextUtils.isEmpty(activity.memorialName))
			activity.memorialSwitch.setState(false);
	}
}
