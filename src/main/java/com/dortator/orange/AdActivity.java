/*
 * Splash screen that shows a time-windowed ad from locally stored config rows, fills shared static
 * fields on DataX with network, device and screen data, starts remote requests, and then routes
 * the user to the login or main screen. onCreate runs the steps in a fixed order, and checkNetwork
 * runs before collectDeviceInfo so that networkType is set before it goes into the start URL. All
 * exits go through enterApp, whose navigating flag lets only the first call start an activity.
 * When a password is stored, request code 2000 results are checked against it, with three attempts
 * allowed.
 */
package com.dortator.orange;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.LinearLayout;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortator.orange.data.Config;
import com.dortator.orange.data.ConfigData;
import com.dortator.orange.data.DortaTorData;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AdActivity extends DortaTor {
	/**
	 * Stays -1 until showAd finds an ad whose time window contains the server time.
	 */
	public int currentAdIndex = -1;
	public int adCount = -1;
	boolean adReady;
	/**
	 * Guards enterApp so that repeated taps or callbacks launch at most one next activity.
	 */
	private boolean navigating = false;
	public List<ConfigData> ads = null;
	boolean clickThrough = false;
	String source = "";
	/**
	 * Lowered on each wrong password; when it reaches 0 the activity finishes.
	 */
	private int passwordAttempts = 3;

	public void enterApp() {
		if (!navigating) {
			navigating = true;
			// With no logged-in user, the login screen opens with goneHeader set; otherwise the
			// main screen opens. Both branches finish this activity.
			if (DataX.currentUser == null) {
				Intent intent = new Intent();
				intent.putExtra("goneHeader", true);
				intent.setClass(activity, LoginActivity.class);
				activity.startActivity(intent);
				finish();
			} else {
				Intent intent = new Intent();
				intent.setClass(activity, MainActivity.class);
				startActivity(intent);
				finish();
			}
		}
	}

	public void openAdUrl() {
		// Precondition: currentAdIndex must point at a loaded ad, so this is only meaningful after
		// showAd has selected one.
		String url = ads.get(currentAdIndex).url;
		if (url != null && url.length() > 0) {
			// The app is entered before the ad URL is handled, and the index is reset to -1
			// afterwards.
			enterApp();
			activity.handleUrl(url);
			currentAdIndex = -1;
			finish();
		} else {
			clickThrough = false;
			enterApp();
			finish();
		}
	}

	public void showAd() {
		LinearLayout skip = (LinearLayout) this.findViewById(R.id.skip_btn);
		// If the query throws, ads keeps this empty list, so no ad is chosen and the index stays
		// -1.
		ads = new ArrayList<ConfigData>();
		final SimpleDraweeView gg = (SimpleDraweeView) this
				.findViewById(R.id.gg);
		try {
			ads = dbHelper.getDao(ConfigData.class).queryForAll();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		if (ads != null && ads.size() > 0) {
			adCount = ads.size();
			Long now = DataX.getServerTime();
			// Takes the first ad whose half-open window start <= now < end holds. For example,
			// with start 100 and end 200, now 199 shows the ad but now 200 does not.
			for (int i = 0; i < ads.size(); i++) {
				Long start = Long.parseLong(ads.get(i).stime);
				Long end = Long.parseLong(ads.get(i).etime);
				if (now >= start && now < end) {
					currentAdIndex = i;
					gg.setImageURI(Uri.parse(ads.get(i).img));
					gg.setOnClickListener(new AdImageClickListener(this));
					break;
				}
			}
		}
		// The preload thread and the skip button are set up whether or not an ad was found.
		new Thread(new PreloadTask(this)).start();
		skip.setOnClickListener(new SkipClickListener(this));
	}

	public void fetchConfig() {
		getHttpDataAs(getString(R.string.url_open), Config.class,
				new ConfigCallback(this));
	}

	/**
	 * 判断网络连接
	 */
	public boolean checkNetwork() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netinfo = cm.getActiveNetworkInfo();
		boolean flag = false;
		// networkType is only updated when an active network exists. Otherwise it keeps its
		// previous value and the dialog offers the settings screen.
		if (netinfo != null) {
			flag = netinfo.isAvailable();
			if (netinfo.getType() == ConnectivityManager.TYPE_WIFI)
				DataX.networkType = "wifi";
			else
				DataX.networkType = "phone";
		}
		if (!flag) {
			new AlertDialog.Builder(this)
					.setTitle("没有可用的网络")
					.setMessage("是否对网络进行设置？")
					.setPositiveButton("是",
							new OpenNetworkSettingsListener(this))
					.setNeutralButton("否", new DeclineNetworkListener(this))
					.show();
		}
		return flag;
	}

	public String collectDeviceInfo() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tm.getDeviceId();
		DataX.deviceId = tm.getDeviceId();
		// Builds a pipe-separated string in a fixed field order. Any null telephony value is
		// concatenated as the text "null".
		deviceId = "" + deviceId + "|" + tm.getSimSerialNumber();
		deviceId = "" + deviceId + "|" + tm.getSubscriberId();
		deviceId = "" + deviceId + "|" + tm.getLine1Number();
		deviceId = deviceId + "|" + Build.VERSION.RELEASE;
		DataX.deviceModel = Build.MODEL + ";" + Build.VERSION.RELEASE;
		deviceId = deviceId + "|" + Build.MODEL;
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		float density = dm.density;
		DataX.screenWidth = dm.widthPixels;
		DataX.screenHeight = dm.heightPixels;
		int dpi = dm.densityDpi;
		deviceId += "|sc_width:" + DataX.screenWidth + "|sc_height:"
				+ DataX.screenHeight;
		deviceId += "|channelID:" + getString(R.string.channel_id);
		// With a width of 1080 and density 3, 24*3+0.5 truncates to 72, so (1080-72)/3 gives 336.
		// For comments, 82*3+0.5 truncates to 246, so (1080-246)/3 gives 278.
		DataX.topicImageSize = (DataX.screenWidth - (int) ((24 * density) + 0.5F)) / 3;
		DataX.commentImageSize = (DataX.screenWidth - (int) ((82 * density) + 0.5F)) / 3;
		DataX.feedImageSize = (DataX.screenWidth - (int) ((24 * density) + 0.5F)) / 3;
		// The package lookups and the start request run only when a device id was obtained.
		if (DataX.deviceId != null && DataX.deviceId.length() > 0) {
			try {
				DataX.appVersion = this.getPackageManager().getPackageInfo(
						getPackageName(), 0).versionName;
				ApplicationInfo appInfo = this.getPackageManager()
						.getApplicationInfo(getPackageName(),
								PackageManager.GET_META_DATA);
				DataX.sid = appInfo.metaData.getString("DORTATOR_SID");
				// Falls back to getInt for meta-data stored as a number; a missing key gives "0".
				if (DataX.sid == null || DataX.sid == "") {
					DataX.sid = String.valueOf(appInfo.metaData
							.getInt("DORTATOR_SID"));
				}
				DataX.channel = appInfo.metaData.getString("UMENG_CHANNEL");
				if (DataX.channel == null || DataX.channel == "") {
					DataX.channel = String.valueOf(appInfo.metaData
							.getInt("UMENG_CHANNEL"));
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			String url = getString(R.string.url_start);
			// For example, this appends "&s=wifi&z=1080x1920&gid=" followed by the stored cid
			// preference.
			url = url + "&" + "s=" + DataX.networkType;
			url += "&z=" + DataX.screenWidth + "x" + DataX.screenHeight;
			url += "&" + "gid=" + getPref("cid");
			getHttpDataAs(url, DortaTorData.class,
					new DortaTorDataCallback(this));
		}
		return deviceId;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result, which includes the back-key path, always closes the splash screen.
		if (data == null) {
			finish();
		} else if (requestCode == 2000) {
			String str = data.getStringExtra("pswd");
			// On a match, the source decides whether the pending ad URL opens or the app is
			// entered directly.
			if (str.equals(getPref("pass_word"))) {
				if (source.equals("ad")) {
					openAdUrl();
				} else
					enterApp();
			} else {
				// The first wrong entry goes from 3 to 2, shows 2 remaining chances and starts a
				// retry thread.
				passwordAttempts--;
				activity.showToast("密码错误，还有" + passwordAttempts + "次机会");
				if (passwordAttempts > 0) {
					new Thread(new PasswordRetryTask(this)).start();
				} else
					finish();
			}
		}
	}
	
    @Override
    public void onBackPressed() {
    	// Back is only acted on when a password is stored; it then finishes through the null-data
    	// branch. Without a stored password, back is ignored.
    	if (this.getPref("pass_word").length() > 0) {
	    	this.onActivityResult(0, 0, null);
		}
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		checkNetwork();
		setContentView(R.layout.ad);
		DbDataManager.init(activity.dbHelper);
		initLocation();
		collectDeviceInfo();
		showAd();
		fetchConfig();
	}
}
