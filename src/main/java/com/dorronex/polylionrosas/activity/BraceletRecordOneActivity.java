/*
 * First screen of a record flow: it sets the title and wires its buttons. The right image opens
 * StatisticsActivity, the start button opens BraceletRecordTwoActivity, and the top-left area
 * closes this screen through ScreenManager.
 */
package com.dorronex.polylionrosas.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.util.ScreenManager;

public class BraceletRecordOneActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bracelet_record_one);
		afterViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	TextView tv_title;

	/**
	 * Views are looked up here rather than in onCreate, so tv_title is only set once this has run.
	 */
	void afterViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);

		tv_title.setText("R-Rud");
		findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				img_right();
			}
		});
		findViewById(R.id.tv_start).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_start();
			}
		});
		findViewById(R.id.tv_course).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				tv_course();
			}
		});
		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_top_left();
			}
		});
	}



	/**
	 * 打开统计页面
	 */
	void img_right() {

		startActivity(new Intent(this, StatisticsActivity.class));

	}
	/**
	 * 点击开始
	 */
	void tv_start() {

		// This screen stays on the stack, so leaving BraceletRecordTwoActivity returns here.
		startActivity(new Intent(mContext,BraceletRecordTwoActivity.class));

	}

	/**
	 * 点击课程
	 */
	void tv_course() {
	}

	/**
	 * 点击返回键
	 */
	void rl_top_left() {
		// Unlike AlarmActivity, leaving here opens no MenuActivity; ScreenManager only closes this
		// screen.
		ScreenManager.getInstance().closeActivity(this);
	}
}
