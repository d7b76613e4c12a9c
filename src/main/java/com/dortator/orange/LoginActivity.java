/*
 * Login screen whose login handling is set up by MemberEvent in initLogin. With the "goneHeader"
 * extra it acts as the entry screen: it initialises ShareSDK, hides the back button and shows
 * go-to-main and finish links. In that mode back needs a second press: the first starts ExitTask
 * and shows a toast; a press while exitApp is true calls System.exit. Results with null data are
 * ignored.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;

import com.dortator.orange.event.MemberEvent;

public class LoginActivity extends DortaTor {

	private boolean headerGone;

	boolean exitApp = false;

	public void initLogin() {
		MemberEvent memberEvent = new MemberEvent(activity, true);
		memberEvent.initLoginListener();
	}

	@Override
	protected void onActivityResult(int arg0, int arg1, Intent arg2) {
		if (arg2 != null) {
			// Request 2800 passes result 2800 up to the caller. Request 28000 opens MainActivity
			// only when DataX.loginHelper is null, then finishes.
			if (arg0 == 2800) {
				setResult(2800, new Intent());
			} else if (arg0 == 28000) {
				if (DataX.loginHelper == null) {
					activity.startActivity(new Intent(activity,
							MainActivity.class));
				}
				activity.finish();
			}
		}
	}

	@Override
	public void onBackPressed() {
		if (!headerGone) {
			super.onBackPressed();
		} else {
			if (exitApp) {
				super.onDestroy();
				System.exit(0);
			} else {
				Thread t = new Thread(new ExitTask(this));
				t.start();
				activity.showToast("再按一次退出" + getString(R.string.app_name));
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);

		Intent intent = getIntent();
		headerGone = intent.getBooleanExtra("goneHeader", false);
		if (headerGone) {
			ShareSDK.initSDK(this);
			findViewById(R.id.back).setVisibility(View.GONE);
			((TextView) findViewById(R.id.login_tv_title)).setText("登 录");
			findViewById(R.id.login_bottom).setVisibility(View.VISIBLE);
			findViewById(R.id.login_tv_gomain).setOnClickListener(
					new GoMainClickListener(this));
			findViewById(R.id.login_tv_finish).setOnClickListener(
					new FinishClickListener(this));
		}

		initLogin();
	}

	@Override
	protected void onRestart() {
		DataX.onAppForeground(activity);
		super.onRestart();
	}

	@Override
	protected void onStop() {
		DataX.onAppBackground(activity);
		super.onStop();
	}
}
