/*
 * Alarm settings screen: it shows and edits an on/off switch, an hour and minute, a repeat flag
 * and one of nine vibration modes. Each is stored in preferences under "alarm_open", "alarm_time",
 * "alarm_repeat" or "alarm_mode", and AlarmManger.operationAlert is called after each change.
 * onCreate registers a receiver, binds views and runs afterViews. afterViews builds the shared
 * animation, then either asks DeviceTools for device info when BLE is connected or fills the views
 * from preferences at once. cleanAnimation is the one place that stores the mode and moves the
 * highlight between the nine rows.
 */
package com.dorronex.polylionrosas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.util.AlarmManger;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.PreferencesUtils;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.widget.DateTimePickDialog;

public class AlarmActivity extends BaseActivity{

	/**
	 * The nine images and nine backgrounds pair by number with the rows rl_vibration_1 to
	 * rl_vibration_9, and cleanAnimation picks them by that number.
	 */
	ImageView img_right,img_vibration_1, img_vibration_2,img_vibration_3,img_vibration_4,img_vibration_5,img_vibration_6,img_vibration_7,img_vibration_8,img_vibration_9 ;
	RelativeLayout rl_select_bg_1,rl_select_bg_2,rl_select_bg_3,rl_select_bg_4,rl_select_bg_5,rl_select_bg_6,rl_select_bg_7,rl_select_bg_8,rl_select_bg_9,rl_top_left;
	TextView tv_title,time_tv,minute_tv,repeat_tv;
	private TranslateAnimation mSwitchAction;
	/**
	 * Mirrors the stored "alarm_open" flag; the switch click reads it to choose between closing
	 * and opening.
	 */
	private boolean alarmOpen = false;
	/**
	 * Last time passed to setAlarmTimeShow, as hour:minute text such as "07:30", handed to the
	 * picker as its starting value.
	 */
	private String mAlarmTime;
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_alarm);
		// Registered before the views are bound and kept until onDestroy unregisters it, so any
		// device-info broadcast in between refreshes the screen.
		registerReceiver(receiver, new IntentFilter("action_device_info"));//注册监听
		findViews();
		afterViews();
	}

	private void findViews(){
		tv_title = (TextView) findViewById(R.id.tv_title);
		time_tv = (TextView) findViewById(R.id.time_tv);
		minute_tv = (TextView) findViewById(R.id.minute_tv);
		repeat_tv = (TextView) findViewById(R.id.repeat_tv);
		img_right = (ImageView) findViewById(R.id.time_img_right);
		img_vibration_1 = (ImageView) findViewById(R.id.img_vibration_1);
		img_vibration_2 = (ImageView) findViewById(R.id.img_vibration_2);
		img_vibration_3 = (ImageView) findViewById(R.id.img_vibration_3);
		img_vibration_4 = (ImageView) findViewById(R.id.img_vibration_4);
		img_vibration_5 = (ImageView) findViewById(R.id.img_vibration_5);
		img_vibration_6 = (ImageView) findViewById(R.id.img_vibration_6);
		img_vibration_7 = (ImageView) findViewById(R.id.img_vibration_7);
		img_vibration_8 = (ImageView) findViewById(R.id.img_vibration_8);
		img_vibration_9 = (ImageView) findViewById(R.id.img_vibration_9);
		rl_select_bg_1 = findViewById(R.id.rl_select_bg_1);
		rl_select_bg_2 = findViewById(R.id.rl_select_bg_2);
		rl_select_bg_3 = findViewById(R.id.rl_select_bg_3);
		rl_select_bg_4 = findViewById(R.id.rl_select_bg_4);
		rl_select_bg_5 = findViewById(R.id.rl_select_bg_5);
		rl_select_bg_6 = findViewById(R.id.rl_select_bg_6);
		rl_select_bg_7 = findViewById(R.id.rl_select_bg_7);
		rl_select_bg_8 = findViewById(R.id.rl_select_bg_8);
		rl_select_bg_9 = findViewById(R.id.rl_select_bg_9);
		rl_top_left = findViewById(R.id.rl_top_left);
    	// Tapping the top-left area goes through rl_top_left, the same path as the back key.
    	findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_top_left();
			}
		});
    	findViewById(R.id.repeat_tv).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				repeat_tv();
			}
		});
    	findViewById(R.id.time_rl).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				time_rl();
			}
		});
    	findViewById(R.id.rl_vibration_1).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_1();
			}
		});
    	findViewById(R.id.rl_vibration_2).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_2();
			}
		});
    	findViewById(R.id.rl_vibration_3).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_3();
			}
		});
    	findViewById(R.id.rl_vibration_4).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_4();
			}
		});
    	findViewById(R.id.rl_vibration_5).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_5();
			}
		});
    	findViewById(R.id.rl_vibration_6).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_6();
			}
		});
    	findViewById(R.id.rl_vibration_7).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_7();
			}
		});
    	findViewById(R.id.rl_vibration_8).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_8();
			}
		});
    	findViewById(R.id.rl_vibration_9).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_vibration_9();
			}
			 });
	}
	
	/**
	 * Back is routed to rl_top_left, so leaving this screen makes sure a MenuActivity exists to
	 * return to.
	 */
	@Override
	public void onBackPressed() {
		rl_top_left();
	}
	
	void afterViews() {
		tv_title.setText("闹钟模式");
		img_right.setVisibility(View.VISIBLE);
		img_right.setImageResource(R.drawable.switch_off);
		// Chooses by the alarmOpen field and passes true so the user sees a toast, unlike the
		// silent reload in initViews.
		img_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (alarmOpen){
					alarmClose(true);
				}else {
					alarmOpen(true);
				}
			}
		});
		// One shared animation slides 100 px to -100 px over 2000 ms and repeats forever,
		// restarting each cycle. It is shared safely because cleanAnimation clears all nine images
		// before starting it on one. It must exist before initViews runs.
		mSwitchAction = new TranslateAnimation(100, -100, 0, 0);
		mSwitchAction.setDuration(2000);
		mSwitchAction.setRepeatCount(TranslateAnimation.INFINITE);
		mSwitchAction.setInterpolator(new LinearInterpolator());
		mSwitchAction.setRepeatMode(TranslateAnimation.RESTART);
		// When connected, the views are not filled here; the receiver runs initViews when the
		// device-info broadcast arrives. Otherwise they are filled straight from preferences.
		if (BleManager.getInstance().isBleConnected()){
			DeviceTools.getInstance(getApplicationContext()).getDeviceInfo();
		}else {
			initViews();
		}
	}
	/**
	 * Reapplies every stored setting to the views. The stored mode, default 1, goes through
	 * cleanAnimation as a positive value, so it is written back and operationAlert is called for
	 * it, in addition to the call in alarmOpen or alarmClose.
	 */
	private void initViews(){
		cleanAnimation(PreferencesUtils.getInt(mContext,"alarm_mode",1));
		setAlarmTimeShow(PreferencesUtils.getString(mContext,"alarm_time","00:00"));
		// Both branches pass false, so a reload shows no open or closed toast.
		if (PreferencesUtils.getBoolean(mContext,"alarm_open",false))
			alarmOpen(false);
		else
			alarmClose(false);
		if (PreferencesUtils.getBoolean(mContext,"alarm_repeat",false)){
			repeat_tv.setTextColor(mContext.getResources().getColor(R.color.white_fff));
			repeat_tv.setBackgroundResource(R.drawable.shape_rectangle_alarm_on_bg);
		}else {
			repeat_tv.setTextColor(mContext.getResources().getColor(R.color.red_ff6));
			repeat_tv.setBackgroundResource(R.drawable.shape_rectangle_alarm_off_bg);
		}
	}
	
	/**
	 * Sets the field, the switch image and the stored flag together so the three stay in step,
	 * then calls operationAlert with the new state already stored.
	 */
	private void alarmOpen(boolean isShowToast){
		alarmOpen=true;
		img_right.setImageResource(R.drawable.switch_on);
		PreferencesUtils.putBoolean(mContext,"alarm_open",true);
		AlarmManger.operationAlert(mContext);
		if (isShowToast)
			oxToast("开启闹钟");
	}
	
	/**
	 * Same three updates as alarmOpen but with false, then operationAlert.
	 */
	private void alarmClose(boolean isShowToast){
		alarmOpen=false;
		img_right.setImageResource(R.drawable.switch_off);
		PreferencesUtils.putBoolean(mContext,"alarm_open",false);
		AlarmManger.operationAlert(mContext);
		if (isShowToast)
			oxToast("关闭闹钟");
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(receiver);
		cleanAnimation(0);
	}
	 
	/**
	 * Created on first use in time_rl and reused for later opens.
	 */
	private DateTimePickDialog timePickDialog;

	/**
	 * Starts MenuActivity only when ScreenManager does not already hold one, so returning never
	 * adds a second menu, then closes this activity through ScreenManager.
	 */
	void rl_top_left() {
		if (!ScreenManager.getInstance().hasActivity(MenuActivity.class))
			startActivity(new Intent(mContext,MenuActivity.class));
		ScreenManager.getInstance().closeActivity(this);
	}

	/**
	 * 显示闹钟时间
	 */
	private void setAlarmTimeShow(String alarmTime) {
		// Stored before the empty check, so an empty string still becomes the picker's starting
		// value while the hour and minute texts keep what they showed.
		mAlarmTime=alarmTime;
		if (alarmTime.equals(""))
			return;
		// For "07:30" the split gives "07" for the hour text and "30" for the minute text.
		String[] time = alarmTime.split(":");
		time_tv.setText(time[0]);
		minute_tv.setText(time[1]);
	}

	/**
	 * 设置闹钟
	 */
	void time_rl() {
		if (timePickDialog == null)
			timePickDialog = new DateTimePickDialog(this, false, true);
		// The callback is set again on each open; it shows the picked time, stores it, and calls
		// operationAlert only while the alarm is on.
		timePickDialog.setSelectTimeCallback(new DateTimePickDialog.SelectTimeCallback() {
			@Override
			public void selecTime(String time) {
				setAlarmTimeShow(time);
				PreferencesUtils.putString(mContext, "alarm_time", time);
				if (alarmOpen)//如果开着就设置一下
				AlarmManger.operationAlert(mContext);
			}
		});
		timePickDialog.dateTimePicKDialog(mAlarmTime);

	}

	/**
	 * 设置重复闹钟
	 */
	void repeat_tv() {
		// Flips the stored repeat flag and restyles repeat_tv to match: white text on the on
		// background when set, red text on the off background when cleared, the same pairs
		// initViews uses.
		if (PreferencesUtils.getBoolean(mContext,"alarm_repeat",false)){
			PreferencesUtils.putBoolean(mContext,"alarm_repeat",false);
			repeat_tv.setTextColor(mContext.getResources().getColor(R.color.red_ff6));
			repeat_tv.setBackgroundResource(R.drawable.shape_rectangle_alarm_off_bg);
			oxToast("闹钟重复关闭");
		}else {
			repeat_tv.setTextColor(mContext.getResources().getColor(R.color.white_fff));
			repeat_tv.setBackgroundResource(R.drawable.shape_rectangle_alarm_on_bg);
			PreferencesUtils.putBoolean(mContext,"alarm_repeat",true);

			oxToast("闹钟重复打开");
		}
		// rescheduled with the repeat setting just stored
		AlarmManger.operationAlert(mContext);
	}

	/**
	 * 设置震动模式1
	 */
	void rl_vibration_1() {
		cleanAnimation(1);
	}
	void rl_vibration_2() {
		cleanAnimation(2);
	}
	void rl_vibration_3() {
		cleanAnimation(3);
	}
	void rl_vibration_4() {
		cleanAnimation(4);
	}
	void rl_vibration_5() {
		cleanAnimation(5);
	}
	void rl_vibration_6() {
		cleanAnimation(6);
	}
	void rl_vibration_7() {
		cleanAnimation(7);
	}
	void rl_vibration_8() {
		cleanAnimation(8);
	}
	void rl_vibration_9() {
		cleanAnimation(9);
	}
	/**
	 * A positive mode is stored under "alarm_mode" and sent through operationAlert; 0, as
	 * onDestroy passes, skips that and only clears. All nine animations are cleared and all nine
	 * backgrounds hidden before the switch, so at most one row is highlighted. Mode 4, for
	 * example, shows rl_select_bg_4 and starts mSwitchAction on img_vibration_4; values outside 1
	 * to 9 leave every row plain.
	 */
	private void cleanAnimation(int mode){
		if (mode>0){
			PreferencesUtils.putInt(mContext,"alarm_mode",mode);
			AlarmManger.operationAlert(mContext);//震动模式变了还是要发送一次
		}
		img_vibration_1.clearAnimation();
		img_vibration_2.clearAnimation();
		img_vibration_3.clearAnimation();
		img_vibration_4.clearAnimation();
		img_vibration_5.clearAnimation();
		img_vibration_6.clearAnimation();
		img_vibration_7.clearAnimation();
		img_vibration_8.clearAnimation();
		img_vibration_9.clearAnimation();
		rl_select_bg_1.setVisibility(View.INVISIBLE);
		rl_select_bg_2.setVisibility(View.INVISIBLE);
		rl_select_bg_3.setVisibility(View.INVISIBLE);
		rl_select_bg_4.setVisibility(View.INVISIBLE);
		rl_select_bg_5.setVisibility(View.INVISIBLE);
		rl_select_bg_6.setVisibility(View.INVISIBLE);
		rl_select_bg_7.setVisibility(View.INVISIBLE);
		rl_select_bg_8.setVisibility(View.INVISIBLE);
		rl_select_bg_9.setVisibility(View.INVISIBLE);
		switch (mode){
			case 1:
				rl_select_bg_1.setVisibility(View.VISIBLE);
				img_vibration_1.startAnimation(mSwitchAction);
				break;
			case 2:
				rl_select_bg_2.setVisibility(View.VISIBLE);
				img_vibration_2.startAnimation(mSwitchAction);
				break;
			case 3:
				rl_select_bg_3.setVisibility(View.VISIBLE);
				img_vibration_3.startAnimation(mSwitchAction);
				break;
			case 4:
				rl_select_bg_4.setVisibility(View.VISIBLE);
				img_vibration_4.startAnimation(mSwitchAction);
				break;
			case 5:
				rl_select_bg_5.setVisibility(View.VISIBLE);
				img_vibration_5.startAnimation(mSwitchAction);
				break;
			case 6:
				rl_select_bg_6.setVisibility(View.VISIBLE);
				img_vibration_6.startAnimation(mSwitchAction);
				break;
			case 7:
				rl_select_bg_7.setVisibility(View.VISIBLE);
				img_vibration_7.startAnimation(mSwitchAction);
				break;
			case 8:
				rl_select_bg_8.setVisibility(View.VISIBLE);
				img_vibration_8.startAnimation(mSwitchAction);
				break;
			case 9:
				rl_select_bg_9.setVisibility(View.VISIBLE);
				img_vibration_9.startAnimation(mSwitchAction);
				break;
			default:
				break;
		}
	}
	/**
	 * 收到设备信息后刷新界面
	 */
	BroadcastReceiver receiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			initViews();
		}
	};
}
