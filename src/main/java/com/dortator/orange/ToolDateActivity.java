/*
 * Shows a month calendar and fetches the current month's data from the server. onCreate records
 * today's date, finds the views, writes the year-and-month heading and requests the month with a
 * zero-padded month number. Date clicks and month changes are handed to listener objects that
 * receive this activity. When a child screen returns under request code 2300, the calendar marks
 * are cleared and the month of the returned "date" is fetched again.
 */
package com.dortator.orange;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.dortator.orange.util.SignCalendar;

import java.text.SimpleDateFormat;
import java.util.Date;

// 显示日历的类
public class ToolDateActivity extends DortaTor {
	TextView monthText;
	SignCalendar calendar;
	/**
	 * Today in "yyyy-MM-dd" form, computed once in onCreate.
	 */
	String todayDate = null;
	String pendingDate=null;
	LinearLayout loveList;
	boolean hasPendingDate=false;

	JSONArray signedDates;
	/** Whether the member keeps the physiological cycle ("1"), for a new record. */
	String monthly;

	/**
	 * Appends the year and month to url_tools_date and shows a loading indicator over the calendar
	 * layout; MonthDataCallback handles the response.
	 */
	public void loadMonth(String years, String months) {
		String url=activity.getString(R.string.url_tools_date)+"&year="+years+"&month="+months;
		showLoading(null,R.id.tooldate);
		activity.getHttpData(url, new MonthDataCallback(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		if (data != null) {
			if(requestCode == 2300){
				calendar.clearMarks();
				calendar.refresh();
				String date=data.getStringExtra("date");
				// The date is split on '-', so a "yyyy-MM-dd" value yields the year and the month
				// as its first two parts.
				String[] dates=date.split("-");
				loadMonth(dates[0], dates[1]);
			}
		}
	}
	// 生命周期函数
	@SuppressLint("SimpleDateFormat")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tooldate);

		SimpleDateFormat dateSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		todayDate=dateSimpleDateFormat.format(new Date(System.currentTimeMillis()));

		monthText = (TextView) findViewById(R.id.popupwindow_calendar_month);
		calendar = (SignCalendar) findViewById(R.id.popupwindow_calendar);
		loveList = (LinearLayout) findViewById(R.id.love_lists);

		// 当前月
		monthText.setText(calendar.getCalendarYear() + "年"
				+ calendar.getCalendarMonth() + "月");

		// Pads single-digit months, so 3 becomes "03" while 11 stays "11".
		String monthString=calendar.getCalendarMonth()<10?"0"+calendar.getCalendarMonth():""+calendar.getCalendarMonth();
		loadMonth(calendar.getCalendarYear()+"", monthString);
		
		calendar.setOnCalendarClickListener(new DateClickListener(this,dateSimpleDateFormat));
		calendar.setOnCalendarDateChangedListener(new DateChangedListener(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
