/*
 * Alarm prompt: it puts its window over the lock screen, switches the display on and shows a
 * dialog that cannot be cancelled. A CPU wake lock is held while the activity is resumed and
 * released on pause. The dialog's buttons call DeviceTools closeVibration and finish the activity,
 * whose onDestroy then calls AlarmManger.operationAlert. What the dialog shows depends on whether
 * BLE is connected when it is created.
 */
package com.dorronex.polylionrosas.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.util.AlarmAlertWakeLock;
import com.dorronex.polylionrosas.util.AlarmManger;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.PreferencesUtils;
import com.dorronex.polylionrosas.util.ScreenManager;

public class AlarmHintAcivity extends BaseActivity {
	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Window window = this.getWindow();
		// These flags let the window appear above the lock screen and switch the display on.
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		window.addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON | WindowManager.LayoutParams.FLAG_ALLOW_LOCK_WHILE_SCREEN_ON);
		AlarmDialog alarmDialog = new AlarmDialog(this);
		alarmDialog.show();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AlarmAlertWakeLock.acquireCpuWakeLock(mContext);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AlarmAlertWakeLock.releaseCpuLock();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		AlarmManger.operationAlert(mContext);//更新设置
	}
	@Override
	public void onBackPressed() {
		//必须用户选择关闭
		return ;
	}
	/**
	 * An inner class, so finish, startActivity and getApplicationContext inside it act on the
	 * enclosing activity; finishing that activity is how each of the three buttons ends the
	 * prompt.
	 */
	public class AlarmDialog extends Dialog {
		public AlarmDialog(Context context) {
			super(context, R.style.Dialog);
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_alarm, null);
			setContentView(view);
			LinearLayout no_connect_ll=view.findViewById(R.id.no_connect_ll);
			TextView title_tv=view.findViewById(R.id.title_tv);
			TextView connect_alarmtime_tv=view.findViewById(R.id.connect_alarmtime_tv);
			TextView noconnect_alarmtime_tv=view.findViewById(R.id.noconnect_alarmtime_tv);
			ImageView img_close=view.findViewById(R.id.img_close);
			img_close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭震动
					DeviceTools.getInstance(getApplicationContext()).closeVibration();
					//关闭当前页面
					finish();
				}
			});
			TextView stop_tv=view.findViewById(R.id.stop_tv);
			stop_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭震动
					DeviceTools.getInstance(getApplicationContext()).closeVibration();
					//关闭当前页面
					finish();
				}
			});
			// Besides closing vibration, opens AlarmActivity only if ScreenManager has none, so
			// the settings screen is not stacked twice.
			TextView setting_tv=view.findViewById(R.id.setting_tv);
			setting_tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					//关闭震动
					DeviceTools.getInstance(getApplicationContext()).closeVibration();
					//打开AlarmActivity
					if (!ScreenManager.getInstance().hasActivity(AlarmActivity.class)) {
						startActivity(new Intent(AlarmHintAcivity.this, AlarmActivity.class));
					}
					//关闭当前页面
					finish();
				}
			});
			Window dialogWindow = getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
			// Sized from the display: on a 1080 by 1920 screen the dialog is 864 by 960 pixels.
			lp.width = (int) (dm.widthPixels * 0.8); // 宽度
			lp.height = (int) (dm.heightPixels * 0.5); // 高度
			dialogWindow.setAttributes(lp);
			// Together with the key listener that consumes every key, these leave the dialog's
			// buttons as the only way out, matching the ignored back press.
			setCanceledOnTouchOutside(false);
			setCancelable(false);
			setOnKeyListener(new OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					return true;
				}
			});
			String alarmTime = PreferencesUtils.getString(mContext, "alarm_time", "00:00");
			// Without a connection the not-connected block is shown instead: stop_tv becomes an
			// acknowledgement and the close and setting buttons are removed, so stop_tv is the
			// only button left; it still calls closeVibration.
			if (BleManager.getInstance(getApplicationContext()).isBleConnected()) {
				connect_alarmtime_tv.setText(alarmTime);
				title_tv.setText("闹钟模式启动中");
			}else {
				title_tv.setText("设备未链接");
				stop_tv.setText("知道了");
				noconnect_alarmtime_tv.setText("闹钟"+alarmTime);
				img_close.setVisibility(View.GONE);
				setting_tv.setVisibility(View.GONE);
				connect_alarmtime_tv.setVisibility(View.INVISIBLE);
				no_connect_ll.setVisibility(View.VISIBLE);
			}
		}
	}
}
