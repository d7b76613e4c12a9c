/*
 * Shows pedometer step changes from the device as a list, newest first. afterViews builds the
 * adapter over mList, registers mReceiver for "ble_get_pedometer" broadcasts and asks DeviceTools
 * to open the pedometer. Each broadcast is handled as a running total: the difference from the
 * previous total is shown and added as a row. The latest total is also kept in mDbRecordInfo,
 * which onPause stores through SportRecordInfoDao. Leaving by back or the top-left button closes
 * the pedometer before the screen closes.
 */
package com.dorronex.polylionrosas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.adapter.SportRecordAdapter;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.SportRecordInfo;
import com.dorronex.polylionrosas.db.dao.SportRecordInfoDao;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.GlobalInit;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

import java.util.ArrayList;

public class SportRecordlActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_record);
		initViews();
		afterViews();
	}

	ImageView img_start;
	ListView mListView;
	TextView tv_title, tv_stepnumber;
	ImageView img_right ;
	private SportRecordAdapter mAdapter;
	/**
	 * Rows shown newest first; the adapter holds this same list, so adding here and calling
	 * notifyDataSetChanged updates the screen.
	 */
	private ArrayList<SportRecordInfo> mList= new ArrayList<SportRecordInfo>();
	private SportRecordInfo mSportRecordBean;
	/**
	 * Last total received; it starts at 0, so the first broadcast shows its whole count as the
	 * difference.
	 */
	private int mCount;

	// 初始化控件
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_stepnumber = (TextView) findViewById(R.id.tv_stepnumber);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_start = (ImageView) findViewById(R.id.img_start);
		mListView = (ListView) findViewById(R.id.mListView);
		
		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_top_left();
                    }
                });
		findViewById(R.id.rl_top_right).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_top_right();
                    }
                });
		findViewById(R.id.tv_sync).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_sync();
                    }
                });		
	}

	/**
	 * Latest total from the device, reused for each broadcast and saved in onPause; a non-null
	 * date marks it as not yet saved.
	 */
	private SportRecordInfo mDbRecordInfo = new SportRecordInfo();
	BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("ble_get_pedometer")) {
				int count = intent.getIntExtra("data", 0);
				// These fields are set before the zero-difference return below, so a repeated
				// count still refreshes the time of the record saved on pause.
				mDbRecordInfo.id = System.currentTimeMillis();
				mDbRecordInfo.date = Tools.getTodayDate();
				mDbRecordInfo.time = Tools.getNowTime();
				mDbRecordInfo.week = Tools.getWeekForDate(mDbRecordInfo.date);
				mDbRecordInfo.times = count;

				// Example: totals 120 then 150 show 120 and then 30; a second 150 gives 0 and adds
				// no row; a drop from 150 to 140 gives -10, which is shown and added.
				int result = count - mCount;
				mCount = count;
				if (result==0) {
					return ;
				}
				tv_stepnumber.setText(""+result);
				
				mSportRecordBean=new SportRecordInfo();
				mSportRecordBean.times=result;
				mSportRecordBean.date=Tools.getNowDateTime();
				
				mList.add(0,mSportRecordBean);
				mAdapter.notifyDataSetChanged();
			}
		}
	};

	void afterViews() {
		tv_title.setText("计步");
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(R.drawable.statistics);

		mAdapter = new SportRecordAdapter(mContext, mList);
		mListView.setAdapter(mAdapter);

		// Registered only after mAdapter exists, since onReceive uses it; onDestroy unregisters
		// it.
		registerReceiver(mReceiver, new IntentFilter("ble_get_pedometer"));
		
		// 200 density-independent units in pixels: with screenDensity 2.0 the image is 400 by 400,
		// centered in its parent.
		RelativeLayout.LayoutParams params = new  RelativeLayout.LayoutParams(
				(int)(200*GlobalInit.getInstance().screenDensity),(int)(200*GlobalInit.getInstance().screenDensity));
		params.addRule(RelativeLayout.CENTER_IN_PARENT);
		img_start.setLayoutParams(params);
		
		// rl_top_left closes the pedometer again when the screen is left.
		DeviceTools.getInstance(getApplicationContext()).openPedometer();
	}

	@Override
	public void onBackPressed() {
		rl_top_left();
	}

	void rl_top_left() {
		DeviceTools.getInstance(getApplicationContext()).closePedometer();
		ScreenManager.getInstance().closeActivity(SportRecordlActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();

		// Saves only if a broadcast arrived since the last pause; clearing date afterwards stops
		// the same reading being added again on the next pause.
		if (mDbRecordInfo.date != null)
			SportRecordInfoDao.getInstance(mContext).add(mDbRecordInfo);
		mDbRecordInfo.date = null;

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mReceiver);
	}

	void rl_top_right() {
		startActivity(new Intent(SportRecordlActivity.this, StatisticsActivity.class).putExtra("type", 100));
	}

	void tv_sync() {
		// Requests a pedometer reading from the device; the list itself changes only when
		// mReceiver gets a broadcast.
		DeviceTools.getInstance(getApplicationContext()).getPedometer();
	}

}
