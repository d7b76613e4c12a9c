/*
 * Shows the VIP ranking screen from data the application object already holds. onCreate takes
 * three section titles from intent extras, pulls the "week", "month" and "season" arrays out of
 * the "lists" object, and then binds each section in turn. The season and month sections show only
 * the first entry of their list. The week section fills one of eight slots per entry, spread over
 * two rows, and the second row appears only past four entries. A final block of five fixed images
 * is sized to the screen width, and tapping a user passes that entry's zuid to userInfo.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserVipActivity extends DortaTor {
	/**
	 * Whole VIP payload from MyApplication.getVipData; only its "lists" object is read here.
	 */
	private JSONObject userInfo;
	private String seasonTitle;
	private String monthTitle;
	private String weekTitle;
	/**
	 * This field and the three arrays below are filled in onCreate before any bind method runs,
	 * and every bind method reads them.
	 */
	private JSONObject lists;
	private JSONArray weekList;
	private JSONArray monthList;
	private JSONArray seasonList;

	private void bindSeason() {
		TextView season_title_tv = (TextView) findViewById(R.id.season_title_tv);
		SimpleDraweeView season_photo = (SimpleDraweeView) findViewById(R.id.season_photo);
		TextView season_user_name = (TextView) findViewById(R.id.season_user_name);
		TextView season_user_qianming = (TextView) findViewById(R.id.season_user_qianming);

		season_title_tv.setText(seasonTitle);
		// Only the first season entry is displayed; later entries are ignored.
		final JSONObject data = seasonList.getJSONObject(0);
		final String sex = data.getString("sex");
		season_photo.setImageURI(Uri.parse(data.getString("thumb")));
		season_user_name.setText(data.getString("nickname"));
		// The name colour follows the sex field: each of the two compared values gets its own
		// colour, and any other value, including an empty string, gets grey.
		if (sex.equals("男")) {
			season_user_name.setTextColor(Color.parseColor("#55acee"));
		} else if (sex.equals("女")) {
			season_user_name.setTextColor(Color.parseColor("#ee5587"));
		} else {
			season_user_name.setTextColor(Color.parseColor("#606060"));
		}
		season_user_qianming.setText(data.getString("signature"));
		// data is final so the listener can read its zuid when the photo is tapped.
		season_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userInfo(data.getString("zuid"));
			}
		});
	}

	/**
	 * Same binding as bindSeason, but for the month title, the month views and the first month
	 * entry.
	 */
	private void bindMonth() {
		TextView month_title_tv = (TextView) findViewById(R.id.month_title_tv);
		SimpleDraweeView month_photo = (SimpleDraweeView) findViewById(R.id.month_photo);
		TextView month_user_name = (TextView) findViewById(R.id.month_user_name);
		TextView month_user_qianming = (TextView) findViewById(R.id.month_user_qianming);

		month_title_tv.setText(monthTitle);
		final JSONObject data = monthList.getJSONObject(0);
		final String sex = data.getString("sex");
		month_photo.setImageURI(Uri.parse(data.getString("thumb")));
		month_user_name.setText(data.getString("nickname"));
		if (sex.equals("男")) {
			month_user_name.setTextColor(Color.parseColor("#55acee"));
		} else if (sex.equals("女")) {
			month_user_name.setTextColor(Color.parseColor("#ee5587"));
		} else {
			month_user_name.setTextColor(Color.parseColor("#606060"));
		}
		month_user_qianming.setText(data.getString("signature"));
		month_photo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				userInfo(data.getString("zuid"));
			}
		});
	}

	private void bindWeek() {
		TextView week_title_tv = (TextView) findViewById(R.id.week_title_tv);
		week_title_tv.setText(weekTitle);
		LinearLayout week_ll1 = (LinearLayout) findViewById(R.id.week_ll1);
		LinearLayout week_ll2 = (LinearLayout) findViewById(R.id.week_ll2);
		// Parallel arrays: index i of week_photo, week_user_name and week_photo_ll all belong to
		// the i-th week entry.
		SimpleDraweeView[] week_photo = new SimpleDraweeView[8];
		TextView[] week_user_name = new TextView[8];
		LinearLayout[] week_photo_ll = new LinearLayout[8];
		week_photo[0] = (SimpleDraweeView) findViewById(R.id.week_photo1);
		week_photo[1] = (SimpleDraweeView) findViewById(R.id.week_photo2);
		week_photo[2] = (SimpleDraweeView) findViewById(R.id.week_photo3);
		week_photo[3] = (SimpleDraweeView) findViewById(R.id.week_photo4);
		week_photo[4] = (SimpleDraweeView) findViewById(R.id.week_photo5);
		week_photo[5] = (SimpleDraweeView) findViewById(R.id.week_photo6);
		week_photo[6] = (SimpleDraweeView) findViewById(R.id.week_photo7);
		week_photo[7] = (SimpleDraweeView) findViewById(R.id.week_photo8);
		week_user_name[0] = (TextView) findViewById(R.id.week_user_name1);
		week_user_name[1] = (TextView) findViewById(R.id.week_user_name2);
		week_user_name[2] = (TextView) findViewById(R.id.week_user_name3);
		week_user_name[3] = (TextView) findViewById(R.id.week_user_name4);
		week_user_name[4] = (TextView) findViewById(R.id.week_user_name5);
		week_user_name[5] = (TextView) findViewById(R.id.week_user_name6);
		week_user_name[6] = (TextView) findViewById(R.id.week_user_name7);
		week_user_name[7] = (TextView) findViewById(R.id.week_user_name8);
		week_photo_ll[0] = (LinearLayout) findViewById(R.id.week_1);
		week_photo_ll[1] = (LinearLayout) findViewById(R.id.week_2);
		week_photo_ll[2] = (LinearLayout) findViewById(R.id.week_3);
		week_photo_ll[3] = (LinearLayout) findViewById(R.id.week_4);
		week_photo_ll[4] = (LinearLayout) findViewById(R.id.week_5);
		week_photo_ll[5] = (LinearLayout) findViewById(R.id.week_6);
		week_photo_ll[6] = (LinearLayout) findViewById(R.id.week_7);
		week_photo_ll[7] = (LinearLayout) findViewById(R.id.week_8);

		// Row visibility follows the entry count. For example, 3 entries show week_ll1 and hide
		// week_ll2, while 6 entries show both.
		int length = weekList.size();
		if (length > 0) {
			week_ll1.setVisibility(View.VISIBLE);
		} else {
			week_ll1.setVisibility(View.GONE);
		}
		if (length > 4) {
			week_ll2.setVisibility(View.VISIBLE);
		} else {
			week_ll2.setVisibility(View.GONE);
		}

		// Slot i is filled and made visible for each entry. Slots past the list length are not
		// touched here and keep their layout visibility.
		for (int i = 0; i < length; i++) {
			final JSONObject json = weekList.getJSONObject(i);
			week_photo[i].setImageURI(Uri.parse(json.getString("thumb")));
			week_user_name[i].setText(json.getString("nickname"));
			week_photo_ll[i].setVisibility(View.VISIBLE);
			final String sex = json.getString("sex");
			if (sex.equals("男")) {
				week_user_name[i].setTextColor(Color.parseColor("#55acee"));
			} else if (sex.equals("女")) {
				week_user_name[i].setTextColor(Color.parseColor("#ee5587"));
			} else {
				week_user_name[i].setTextColor(Color.parseColor("#606060"));
			}
			// The whole slot layout, not just the photo, is the tap target, and the final json
			// gives each listener its own entry.
			week_photo_ll[i].setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					userInfo(json.getString("zuid"));
				}
			});
		}
	}

	/**
	 * Sets five fixed images to the full screen width from DataX.screenWidth, with heights scaled
	 * using integer arithmetic.
	 */
	private void bindFuli() {
		int width;
		int height;
		width = DataX.screenWidth;
		SimpleDraweeView user_fuli01 = (SimpleDraweeView) findViewById(R.id.user_fuli01);
		SimpleDraweeView user_fuli02 = (SimpleDraweeView) findViewById(R.id.user_fuli02);
		SimpleDraweeView user_fuli03 = (SimpleDraweeView) findViewById(R.id.user_fuli03);
		SimpleDraweeView user_fuli04 = (SimpleDraweeView) findViewById(R.id.user_fuli04);
		SimpleDraweeView user_fuli05 = (SimpleDraweeView) findViewById(R.id.user_fuli05);
		// The existing LayoutParams object is edited in place, so each image needs a LinearLayout
		// parent for this cast to hold.
		LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) user_fuli01.getLayoutParams();
		// Multiplying before dividing keeps precision. For example, width 720 gives 720*1401/1080
		// = 934, and the 1400 ratio below gives 933 for the same width, with the fraction
		// truncated.
		height = width * 1401 / 1080;
		param.width = width;
		param.height = height;
		user_fuli01.setImageURI(Uri.parse("res://com.dortator.orange/2130838282"));

		param = (LinearLayout.LayoutParams) user_fuli02.getLayoutParams();
		height = width * 1400 / 1080;
		param.width = width;
		param.height = height;
		user_fuli02.setImageURI(Uri.parse("res://com.dortator.orange/2130838283"));

		param = (LinearLayout.LayoutParams) user_fuli03.getLayoutParams();
		height = width * 1401 / 1080;
		param.width = width;
		param.height = height;
		user_fuli03.setImageURI(Uri.parse("res://com.dortator.orange/2130838284"));

		param = (LinearLayout.LayoutParams) user_fuli04.getLayoutParams();
		height = width * 1400 / 1080;
		param.width = width;
		param.height = height;
		user_fuli04.setImageURI(Uri.parse("res://com.dortator.orange/2130838285"));

		param = (LinearLayout.LayoutParams) user_fuli05.getLayoutParams();
		height = width * 1401 / 1080;
		param.width = width;
		param.height = height;
		user_fuli05.setImageURI(Uri.parse("res://com.dortator.orange/2130838286"));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_uservip);

		Intent intent = getIntent();
		seasonTitle = intent.getStringExtra("season_title");
		monthTitle = intent.getStringExtra("month_title");
		weekTitle = intent.getStringExtra("week_title");

		// The VIP data must already be stored in MyApplication before this screen starts; nothing
		// is fetched here.
		userInfo = ((MyApplication)getApplicationContext()).getVipData();
		lists = userInfo.getJSONObject("lists");
		weekList = lists.getJSONArray("week");
		monthList = lists.getJSONArray("month");
		seasonList = lists.getJSONArray("season");

		// The fields above must be set before these calls, because each bind method reads them.
		bindSeason();
		bindMonth();
		bindWeek();
		bindFuli();
	}

}
