package com.dortator.orange;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.OptionsPickerView;

/**
 * A choice on the record screen's picker, by the picker shown: the time (HH:mm), how long, the
 * partner, the contraception, or the period and cycle days of the physiological cycle.
 */
public class PickerSelectListener implements OptionsPickerView.OnOptionsSelectListener {
	private final ToolAddLoveAcitvity activity;

	public PickerSelectListener(ToolAddLoveAcitvity activity) {
		this.activity = activity;
	}

	@Override
	public void onOptionsSelect(int options1, int option2, int options3) {
		String chosen = activity.options.get(options1).getName();
		switch (activity.pickerType) {
		case 1:
			activity.period = String.format("%02d:%02d", options1, option2);
			show(activity.periodText, activity.periodIcon, activity.period);
			break;
		case 2:
			activity.spendtime = chosen;
			show(activity.spendtimeText, activity.spendtimeIcon, chosen);
			break;
		case 3:
			activity.partner = chosen;
			show(activity.partnerText, activity.partnerIcon, chosen);
			break;
		case 4:
			activity.condomType = chosen;
			show(activity.condomText, activity.condomIcon, chosen);
			break;
		case 6:
			activity.perTime = chosen;
			activity.cycle = activity.subOptions.get(0).get(option2);
			break;
		}
	}

	/** The value shows in place of its row's placeholder icon. */
	private static void show(TextView text, ImageView icon, String value) {
		text.setText(value);
		icon.setVisibility(View.GONE);
	}
}
