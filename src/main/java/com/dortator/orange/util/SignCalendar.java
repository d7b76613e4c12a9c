/*
 * Builds its grid from plain LinearLayouts and TextViews: a fixed header row of arrows and weekday
 * names, and a days container that refresh rebuilds from the shared month Calendar, which stays on
 * the first of its month. Turning the month moves that Calendar, rebuilds the grid and then tells
 * the date listener. Marks are kept as date strings and show only after refresh is called.
 */
package com.dortator.orange.util;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * A month calendar: the month can be turned back and forth (‹ ›), days can be marked (the days with
 * a record) and tapped; the day tapped is told as "yyyy-MM-dd", a month turned to by its year and
 * month (1 to 12).
 */
public class SignCalendar extends LinearLayout {
	/**
	 * Weekday names from Monday to Sunday, matching the Monday-first grid that refresh lays out.
	 */
	private static final String[] WEEK = {"一", "二", "三", "四", "五", "六", "日"};

	public interface OnCalendarClickListener {
		void onCalendarClick(String date);
	}

	public interface OnCalendarDateChangedListener {
		void onCalendarDateChanged(int year, int month);
	}

	private final Calendar month = Calendar.getInstance();
	private final Set<String> marks = new HashSet<String>();
	private final LinearLayout days;
	private OnCalendarClickListener clickListener;
	private OnCalendarDateChangedListener changedListener;

	public SignCalendar(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// Held on day 1 so that refresh reads the month's first weekday from DAY_OF_WEEK.
		month.set(Calendar.DAY_OF_MONTH, 1);
		LinearLayout header = new LinearLayout(context);
		header.addView(cell("‹", new OnClickListener() {
			@Override
			public void onClick(View v) {
				turn(-1);
			}
		}), weight());
		for (String day : WEEK) {
			header.addView(cell(day, null), weight());
		}
		header.addView(cell("›", new OnClickListener() {
			@Override
			public void onClick(View v) {
				turn(1);
			}
		}), weight());
		addView(header);
		days = new LinearLayout(context);
		days.setOrientation(VERTICAL);
		addView(days);
		refresh();
	}

	public int getCalendarYear() {
		return month.get(Calendar.YEAR);
	}

	public int getCalendarMonth() {
		return month.get(Calendar.MONTH) + 1;
	}

	public void setOnCalendarClickListener(OnCalendarClickListener listener) {
		clickListener = listener;
	}

	public void setOnCalendarDateChangedListener(OnCalendarDateChangedListener listener) {
		changedListener = listener;
	}

	/** Marks a day ("yyyy-MM-dd"); it shows marked at the next refresh. */
	public void addMark(String date) {
		marks.add(date);
	}

	public void clearMarks() {
		marks.clear();
	}

	/** Lays out the month shown: its weeks from Monday, the marked days coloured. */
	public void refresh() {
		days.removeAllViews();
		Calendar day = (Calendar) month.clone();
		// Calendar numbers Sunday 1 to Saturday 7, so (d + 5) % 7 counts the blank days before the
		// first: a month starting on Sunday (1) gets 6 blanks, one starting on Monday (2) gets 0.
		int blank = (day.get(Calendar.DAY_OF_WEEK) + 5) % 7;
		int count = day.getActualMaximum(Calendar.DAY_OF_MONTH);
		LinearLayout week = null;
		// Cells are rounded up to whole weeks: 6 blanks plus 31 days make 37, which rounds up to
		// 42, six rows.
		for (int i = 0; i < (blank + count + 6) / 7 * 7; i++) {
			if (i % 7 == 0) {
				week = new LinearLayout(getContext());
				// A blank first cell here and a blank last cell at i % 7 == 6 line the days up
				// under the header's seven weekday names between its two arrows.
				week.addView(cell("", null), weight());
				days.addView(week);
			}
			if (i < blank || i >= blank + count) {
				week.addView(cell("", null), weight());
			} else {
				// Locale.US keeps ASCII digits, so this string has the same form as addMark's keys
				// and the membership test below can match them.
				final String date = String.format(Locale.US, "%04d-%02d-%02d", getCalendarYear(), getCalendarMonth(), i - blank + 1);
				TextView cell = cell(String.valueOf(i - blank + 1), new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (clickListener != null)
							clickListener.onCalendarClick(date);
					}
				});
				cell.setTag(date);
				if (marks.contains(date)) {
					cell.setBackgroundColor(Color.parseColor("#FFB07A"));
				}
				week.addView(cell, weight());
			}
			if (i % 7 == 6) {
				week.addView(cell("", null), weight());
			}
		}
	}

	private void turn(int months) {
		// Calendar.add rolls the year over, so ‹ from January shows December of the year before.
		month.add(Calendar.MONTH, months);
		refresh();
		if (changedListener != null)
			changedListener.onCalendarDateChanged(getCalendarYear(), getCalendarMonth());
	}

	private TextView cell(String text, OnClickListener click) {
		TextView cell = new TextView(getContext());
		cell.setText(text);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(0, 16, 0, 16);
		cell.setTextColor(Color.parseColor("#333333"));
		if (click != null)
			cell.setOnClickListener(click);
		return cell;
	}

	private static LayoutParams weight() {
		return new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
	}
}
