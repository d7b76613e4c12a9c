/*
 * Turns BluetoothLeService broadcasts into app state and into further broadcasts for the UI.
 * Connection events set BleManager's connected flag. On a disconnect, the elapsed session time is
 * added to the cached usage record before the device type is cleared. Data broadcasts flagged
 * "device_info" carry UTF-8 version text. Other data is turned into a hex string and dispatched by
 * its leading bytes: "04,03" is a step count, "05," a settings reply, and "08,09" device info that
 * is saved to preferences.
 */
package com.dorronex.polylionrosas.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.dorronex.polylionrosas.bean.DeviceUseInfo;
import com.dorronex.polylionrosas.bean.ModeUseInfo;
import com.dorronex.polylionrosas.ble.BleManager;
import com.dorronex.polylionrosas.service.BluetoothLeService;
import com.dorronex.polylionrosas.util.CacheUtils;
import com.dorronex.polylionrosas.util.DataTool;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.PreferencesUtils;

import java.io.UnsupportedEncodingException;

public class DeviceBroadcastReceiver extends BroadcastReceiver {

	public void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		
		if (BluetoothLeService.ACTION_GATT_SERVICES_DISCOVERED.equals(action)) {
			//服务已发现
			BleManager.getInstance().doServiceDiscovered(false);
			//给UI发送连接成功信号: the link takes commands from now on, so the device page that
			//closes on it can still set the device's clock
			context.sendBroadcast(new Intent("mainactivity_update_view").putExtra("connect", true));
		}
		else if (BluetoothLeService.ACTION_DATA_AVAILABLE.equals(action)) {
			
			// Every ACTION_DATA_AVAILABLE the service sends carries a bundle, so getExtras is
			// non-null for these.
			byte[] data=intent.getExtras().getByteArray("data");

			if (intent.getBooleanExtra("device_info",false)) {
				// UTF-8 is a charset the platform always supports, so in practice the catch leaves
				// str set.
				String str = null;
				try {
					str = new String(data,"UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}

				L.e(str);
				context.sendBroadcast(new Intent("action_device_version").putExtra("version", str));
				DeviceTools.getInstance(context.getApplicationContext()).setDeviceVersion(str);
			}else{
			//接收char特征数据
			String str=DataTool.bytes2hex(data);

			L.e(str);
			//查看当前步数
				
			   if (str.startsWith("04,03")) {
					
					//步数
				   
				   int step=getStepCount(str);
				   
				   // The step count goes out as an int extra; a packet whose field count is off
				   // yields 0.
				   context.sendBroadcast(new Intent("ble_get_pedometer").putExtra("data", step));
				}
			   //设置成功返回
			     else if(str.startsWith("05,")){
				//发送广播及数据
		    	   context.sendBroadcast(new Intent("ble_get_rud").putExtra("data", DataTool.bytes2signedHex(data)));

			   }
			   //接收设备信息,闹钟设置信息等等，发送broadcast，通知UI刷新设备信息
			     else if(str.startsWith("08,09")){
					// Packets with this prefix update the stored alarm settings and make the UI
					// reload them.
					initDeviceInfo(context, str);
				
			   }
			   
			}
			
			
		}
		else if (BluetoothLeService.ACTION_GATT_DISCONNECTED.equals(action)) {
			// A Toast can be shown from a receiver because onReceive runs on the main thread.
			Toast.makeText(context, "断开连接", Toast.LENGTH_SHORT).show();

			//BLe 连接状态
			BleManager.getInstance().setBleConnected(false);
			//计时存储 (while the session's device type is still set)
			setDuration(context);
			DeviceTools.getInstance(context.getApplicationContext()).setDeviceType(0);

			BleManager.getInstance().onDestroy();
			
			//通知UI刷新
			context.sendBroadcast(new Intent("mainactivity_update_view").putExtra("connect", false));
			
		}
		else if (BluetoothLeService.ACTION_GATT_CONNECTED.equals(action)) {		
			
			BleManager.getInstance().setBleConnected(true);
			Toast.makeText(context, "连接成功", Toast.LENGTH_SHORT).show();


		}
		
	}

	/**
	 * Expects exactly five fields: two header bytes, then three step bytes joined into one hex
	 * string and read in base 16, so a joined "00012C" gives 300. Any other field count returns 0.
	 */
	private int getStepCount(String str) {
		
		String arr[]=str.split(",");
		if (arr.length!=5) {
			return 0;
		}

		String stepStr=DataTool.twohexString2hexString(arr[2],arr[3],arr[4]);

		return Integer.parseInt(stepStr,16);
	}

	/**
	 * 解析设备信息（电量、闹钟设置），保存闹钟设置并通知UI刷新
	 */
	private void initDeviceInfo(Context context, String str) {

		String arr[]=str.split(",");

		// With fewer than 11 fields nothing is saved or broadcast. Index 2 is the battery level,
		// used only in the log; indexes 3 and 4 are flags, 5 and 6 are hour and minute, and 8 is
		// the mode.
		if (arr.length<11) {
			return;
		}
		String battery=arr[2];
			   
		String alarm_open=arr[3];
		String alarm_repeat=arr[4];
		String hour_alarm=arr[5];
		String min_alarm=arr[6];
		String mm1=arr[7];

		String alarm_mode=arr[8];

		String dd=arr[9];
		String ss=arr[10];
		L.e("设备信息---闹钟时间："+hour_alarm+":"+min_alarm+"  电量："+battery);

		// Only the exact field "01" counts as on; any other value stores false.
		if (alarm_open.equals("01")) {
			PreferencesUtils.putBoolean(context,"alarm_open",true);
		}else{
			PreferencesUtils.putBoolean(context,"alarm_open",false);
		}

		if (alarm_repeat.equals("01")) {
			PreferencesUtils.putBoolean(context,"alarm_repeat",true);
		}else{
			PreferencesUtils.putBoolean(context,"alarm_repeat",false);
		}

		// Hour and minute are stored as their raw fields joined by a colon, with no conversion
		// from hex.
		PreferencesUtils.putString(context,"alarm_time",hour_alarm+":"+min_alarm);

		// The mode field is parsed as decimal, so "02" stores 2.
		PreferencesUtils.putInt(context,"alarm_mode", Integer.parseInt(alarm_mode));

		context.sendBroadcast(new Intent("action_device_info"));

	}

	/**
	 * Adds the seconds elapsed since getStime() to one usage entry: device type 2000 updates
	 * content entry 0 and 2001 updates entry 1. For example, a stored 600 with stime 1000 and a
	 * current time of 1300 becomes 900. Any other type changes nothing, but the record is still
	 * written back to the cache under "deviceUseInfo".
	 */
	public void setDuration(Context context) {

		DeviceUseInfo deviceUseInfo = DeviceTools.getInstance(context.getApplicationContext()).getDeviceUseInfo();
		if(DeviceTools.getInstance(context.getApplicationContext()).getDeviceType()==2000){
			ModeUseInfo m=deviceUseInfo.getContent().get(0);
			long sum=m.getDuration()+(System.currentTimeMillis()/1000-DeviceTools.getInstance(context.getApplicationContext()).getStime());
			m.setDuration(sum);

		}else if(DeviceTools.getInstance(context.getApplicationContext()).getDeviceType()==2001){
			ModeUseInfo m=deviceUseInfo.getContent().get(1);
			long sum=m.getDuration()+(System.currentTimeMillis()/1000-DeviceTools.getInstance(context.getApplicationContext()).getStime());
			m.setDuration(sum);
		}

		CacheUtils.writeJson(context,JSON.toJSONString(deviceUseInfo),"deviceUseInfo",false);
	}

	public void setUserDevicesInfo(Context context,String key,String value) {

		SharedPreferences preferences =context.getSharedPreferences("userdeviceinfo",Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putString(key, value);
		// commit writes to disk synchronously and returns success, which is not checked here.
		editor.commit();

	}
}
