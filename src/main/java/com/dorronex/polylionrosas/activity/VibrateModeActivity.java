/*
 * Lets the user pick one of nine vibration modes and set the vibration strength of the connected
 * device. afterViews builds a looping slide animation, attaches a bar listener that sends the
 * strength at most every 100 ms, then restores the saved strength and mode. Picking a mode clears
 * every icon, sends and stores the mode, animates and highlights the chosen icon, and counts one
 * use of that mode in the device use info, which is written to the cache as JSON. The ± buttons
 * move the bar one step, and the bar listener does the sending. Leaving by back or the top-left
 * button stops the vibration before the screen closes.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.bean.ModeUseInfo;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.PreferencesUtils;
import com.dorronex.polylionrosas.util.ScreenManager;

import java.util.List;

public class VibrateModeActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vibrate_mode);
		initViews();
		afterViews();
	}

	TextView tv_title;
	/**
	 * Nine mode icons and the nine matching highlight layouts; the number n of each belongs to
	 * mode n.
	 */
	ImageView img_vibration_1, img_vibration_2, img_vibration_3, img_vibration_4, img_vibration_5, img_vibration_6,
			img_vibration_7, img_vibration_8, img_vibration_9;
	RelativeLayout rl_select_bg_1, rl_select_bg_2, rl_select_bg_3, rl_select_bg_4, rl_select_bg_5, rl_select_bg_6,
			rl_select_bg_7, rl_select_bg_8, rl_select_bg_9;

	SeekBar seekbar;

	// 初始化控件
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		seekbar = (SeekBar) findViewById(R.id.seekbar);
		img_vibration_1 = (ImageView) findViewById(R.id.img_vibration_1);
		img_vibration_2 = (ImageView) findViewById(R.id.img_vibration_2);
		img_vibration_3 = (ImageView) findViewById(R.id.img_vibration_3);
		img_vibration_4 = (ImageView) findViewById(R.id.img_vibration_4);
		img_vibration_5 = (ImageView) findViewById(R.id.img_vibration_5);
		img_vibration_6 = (ImageView) findViewById(R.id.img_vibration_6);
		img_vibration_7 = (ImageView) findViewById(R.id.img_vibration_7);
		img_vibration_8 = (ImageView) findViewById(R.id.img_vibration_8);
		img_vibration_9 = (ImageView) findViewById(R.id.img_vibration_9);

		rl_select_bg_1 = (RelativeLayout) findViewById(R.id.rl_select_bg_1);
		rl_select_bg_2 = (RelativeLayout) findViewById(R.id.rl_select_bg_2);
		rl_select_bg_3 = (RelativeLayout) findViewById(R.id.rl_select_bg_3);
		rl_select_bg_4 = (RelativeLayout) findViewById(R.id.rl_select_bg_4);
		rl_select_bg_5 = (RelativeLayout) findViewById(R.id.rl_select_bg_5);
		rl_select_bg_6 = (RelativeLayout) findViewById(R.id.rl_select_bg_6);
		rl_select_bg_7 = (RelativeLayout) findViewById(R.id.rl_select_bg_7);
		rl_select_bg_8 = (RelativeLayout) findViewById(R.id.rl_select_bg_8);
		rl_select_bg_9 = (RelativeLayout) findViewById(R.id.rl_select_bg_9);

		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_top_left();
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
		findViewById(R.id.rl_minus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_minus();
			}
		});
		findViewById(R.id.rl_add).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				rl_add();
			}
		});
	}

	/**
	 * Bar position, set on every bar change and kept between 0 and 60 by the ± buttons; the device
	 * receives this value plus 10.
	 */
	private int mProgress = 0;

	void afterViews() {
		tv_title.setText("震动模式");
		// Slides horizontally from 100 px right to 100 px left of the icon's place in 2 seconds,
		// restarting without end at an even speed; one instance is shared by whichever icon is
		// selected.
		mSwitchAction = new TranslateAnimation(100.0f, -100.0f, 0, 0);
		mSwitchAction.setDuration(2000);
		mSwitchAction.setRepeatCount(Animation.INFINITE);
		mSwitchAction.setInterpolator(new LinearInterpolator());
		mSwitchAction.setRepeatMode(Animation.RESTART);

		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {

			}

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// the ± buttons step from where the bar is (restored, dragged or stepped)
				mProgress = progress;
				// Sends at most one update per 100 ms; a change inside that window is sent when the
				// window ends, so the last value is sent too.
				seekbar.removeCallbacks(sendRange);
				long tempTime = System.currentTimeMillis();
				// nowTime starts at 0, so the first change is sent at once. Example: changes at 0,
				// 40 and 70 ms send at 0; the post made at 40 is removed at 70, and a new post
				// sends the 70 ms value at 170 ms.
				if ((tempTime - nowTime)> 100 ){
					L.e("设置当前prigress----------"+progress+10);
					nowTime=tempTime;
					// With the buttons' 0–60 range the device gets 10 to 70.
					DeviceTools.getInstance(getApplicationContext()).setVibrationRange(mContext,progress + 10);
				} else {
					seekbar.postDelayed(sendRange, 100);
				}

			}

		});

		// Restores the saved strength, 60 if none; setProgress fires the listener when the value
		// differs from the bar's current one, which sets mProgress and sends it.
		int vibration_range = PreferencesUtils.getInt(this, "vibration_range", 60);
		L.e("获取当前ps------------" + vibration_range);
		seekbar.setProgress(vibration_range);

		// Restores the saved mode, 1 if none; setVibrationMode also sends it to the device and
		// stores it again.
		int modle = PreferencesUtils.getInt(mContext, "vibration_mode", 1);
		setVibrationMode(modle);
	}

	/**
	 * Time of the last strength sent, by the listener or by sendRange.
	 */
	private long nowTime;

	/** The delayed send of the bar's last value; none once the screen is closing. */
	private final Runnable sendRange = new Runnable() {
		@Override
		public void run() {
			if (isFinishing())
				return;
			// Restarting the window here makes any change within the next 100 ms wait for its own
			// delayed post.
			nowTime = System.currentTimeMillis();
			DeviceTools.getInstance(getApplicationContext()).setVibrationRange(mContext, mProgress + 10);
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the looping animation on whichever icon runs it; passing 0 keeps this from sending
		// a mode to the device.
		cleanAnimation(0);
	}

	@Override
	public void onBackPressed() {
		rl_top_left();
	}

	void rl_top_left() {
		// Stops the device vibration before the screen closes, for the back key too.
		DeviceTools.getInstance(getApplicationContext()).closeVibration();

		ScreenManager.getInstance().closeActivity(VibrateModeActivity.this);
	}

	// 震动1
	void rl_vibration_1() {
		// Each tile sets mode n and counts one use at position n-1.
		setVibrationMode(1);
		setRock_num(0);
	}

	void rl_vibration_2() {
		setVibrationMode(2);
		setRock_num(1);
	}

	void rl_vibration_3() {
		setVibrationMode(3);
		setRock_num(2);
	}

	void rl_vibration_4() {
		setVibrationMode(4);
		setRock_num(3);
	}

	void rl_vibration_5() {
		setVibrationMode(5);
		setRock_num(4);
	}

	void rl_vibration_6() {
		setVibrationMode(6);
		setRock_num(5);
	}

	void rl_vibration_7() {
		setVibrationMode(7);
		setRock_num(6);
	}

	void rl_vibration_8() {
		setVibrationMode(8);
		setRock_num(7);
	}

	void rl_vibration_9() {
		setVibrationMode(9);
		setRock_num(8);
	}
	public void setRock_num(int position) {
		// Only device types 2000 and 2001 are counted, in content entries 0 and 1; for any other
		// type nothing changes but the info is still written. Example: mode 3 on type 2001 raises
		// content[1].rock_info[2] from 4 to 5 and stores the whole object as JSON under
		// deviceUseInfo.
		DeviceUseInfo deviceUseInfo = DeviceTools.getInstance(getApplicationContext()).getDeviceUseInfo();
		if (DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2000) {
			ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(0);
			List<Integer> rock_info = modeUseInfo.getRock_info();
			int integer = rock_info.get(position);
			// integer+ + 1 is integer plus a unary +1, so it adds one as on the 2001 branch.
			rock_info.set(position, integer+ + 1);
		}else if(DeviceTools.getInstance(getApplicationContext()).getDeviceType() == 2001) {
			ModeUseInfo modeUseInfo = deviceUseInfo.getContent().get(1);
			List<Integer> rock_info = modeUseInfo.getRock_info();
			int integer = rock_info.get(position);
			rock_info.set(position, integer+1);
		}
		CacheUtils.writeJson(VibrateModeActivity.this, JSON.toJSONString(deviceUseInfo), "deviceUseInfo", false);
	}
	// 设置当前震动范围
	void rl_minus() {
		// Stops at 0; setProgress runs the listener, which sends the new value and sets mProgress
		// to the same number.
		if (mProgress <= 0)
			return;
		mProgress--;
		seekbar.setProgress(mProgress);

	}

	void rl_add() {
		// Applies to the + button only; dragging is limited by the bar's own maximum, not by this
		// check.
		if (mProgress >= 60)
			return;
		mProgress++;
		seekbar.setProgress(mProgress);
	}

	private TranslateAnimation mSwitchAction;

	private void setVibrationMode(int type) {
		// Clears every icon and highlight first so only the chosen mode shows; for a type above 0
		// this also sends the mode to the device and stores it.
		cleanAnimation(type);

		switch (type) {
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

		// A type outside 1–9 leaves every highlight hidden, though a positive one was still sent
		// and stored by cleanAnimation.
		default:
			break;
		}

	}

	private void cleanAnimation(int mode) {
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

		// 设置震动模式
		if (mode > 0) {
			DeviceTools.getInstance(getApplicationContext()).setVibrationMode(mode);
			PreferencesUtils.putInt(mContext, "vibration_mode", mode);
		}
	}
}
