package com.dortator.orange;

import android.content.Intent;

import com.dortator.orange.util.SignCalendar;

import java.text.ParseException;
import java.text.SimpleDateFormat;

/**
 * A day tapped on the calendar: a day with records opens its records, another past day or today a
 * new record; days to come have none. What those screens change comes back (request 2300).
 */
public class DateClickListener implements SignCalendar.OnCalendarClickListener {
	private final ToolDateActivity activity;
	private final SimpleDateFormat format;

	public DateClickListener(ToolDateActivity activity, SimpleDateFormat format) {
		this.activity = activity;
		this.format = format;
	}

	@Override
	public void onCalendarClick(String date) {
		try {
			if (format.parse(date).after(format.parse(activity.todayDate))) {
				activity.showToast("还不能记录未来的日子");
				return;
			}
		} catch (ParseException e) {
			return;
		}
		boolean recorded = false;
		for (int i = 0; activity.signedDates != null && i < activity.signedDates.size(); i++)
			recorded |= date.equals(activity.signedDates.getJSONObject(i).getString("date"));
		Intent intent = new Intent(activity, recorded ? ToolRecordListActivity.class : ToolAddLoveAcitvity.class);
		intent.putExtra("type", "add");
		intent.putExtra("date", date);
		intent.putExtra("monthly", activity.monthly);
		activity.startActivityForResult(intent, 2300);
	}
}
