package com.dortator.orange;

import com.dortator.orange.util.SignCalendar;

/** The calendar turned to another month: its title, and that month's records. */
public class DateChangedListener implements SignCalendar.OnCalendarDateChangedListener {
	private final ToolDateActivity activity;

	public DateChangedListener(ToolDateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCalendarDateChanged(int year, int month) {
		activity.monthText.setText(year + "年" + month + "月");
		activity.calendar.clearMarks();
		activity.calendar.refresh();
		activity.loadMonth(year + "", month < 10 ? "0" + month : "" + month);
	}
}
