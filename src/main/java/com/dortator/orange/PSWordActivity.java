/*
 * Numeric password screen. Digit keys fill the slots in wordLayout from left to right, and filling
 * the last slot submits the code. Without startType the code is returned to the caller as result
 * 2000; otherwise it is checked against the stored "pass_word", and a correct code opens the main
 * or login screen. A wrong code uses up one of three tries, clears the slots and closes the screen
 * when no tries are left.
 */
package com.dortator.orange;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

public class PSWordActivity extends DortaTor {

	LinearLayout wordLayout;
	private LinearLayout numLayout;
	String startType;
	String url;

	/**
	 * Tries left for a started check; each wrong code takes one.
	 */
	int remainingTries = 3;

	/**
	 * 按钮返回密码
	 */
	public void submitPassword() {

		String str = "";
		// Reads the slots from last to first, so the string is in reverse order of entry: typing
		// 1, 2, 3, 4 gives "4321".
		for (int j = wordLayout.getChildCount() - 1; j >= 0; j--) {
			TextView text = (TextView) wordLayout.getChildAt(j);
			str = str + text.getText().toString();
		}

		if (TextUtils.isEmpty(startType)) {
			Intent iin = new Intent();
			iin.putExtra("pswd", str);
			activity.setResult(2000, iin);
			activity.finish();
		} else {
			toSpannedText(str);
		}

	}

	public void toSpannedText(String str) {
		// For startType "ad", completeVerification also handles the passed URL; any other
		// non-empty type only opens the main or login screen.
		if (str.equals(getPref("pass_word"))) {
			if (startType.equals("ad")) {
				completeVerification();
			} else {
				openMainOrLogin();
			}
		} else {
			// With three tries, the first wrong code reports 2 left; the third reports 0 and
			// closes the screen.
			remainingTries--;
			activity.showToast("密码错误，还有"+remainingTries+"次机会");
			if (remainingTries > 0) {
				for (int j = 0; j < wordLayout.getChildCount(); j++) {
					TextView text = (TextView) wordLayout.getChildAt(j);
					text.setBackgroundResource(R.drawable.line_all_btn_background_e6e5e5);
					text.setTextColor(Color.parseColor("#ff6600"));
					text.setText("");
				}
			} else {
				finish();
			}
		}

	}

	public void initKeypadListeners() {
		// The keypad is rows of key views. Each key changes colour while pressed, and its click
		// handler is chosen by id: clear, delete or a digit.
		for (int i = 0; i < numLayout.getChildCount(); i++) {
			LinearLayout childLayout = (LinearLayout) numLayout.getChildAt(i);
			for (int j = 0; j < childLayout.getChildCount(); j++) {
				TextView textView = (TextView) childLayout.getChildAt(j);
				final TextView textButton = textView;
				textView.setOnTouchListener(new View.OnTouchListener() {

					// Returns false in every case, so the click handler still runs after the
					// colour change.
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							textButton.setTextColor(Color.WHITE);
							textButton.setBackgroundResource(R.drawable.h_fix_background_ffc497);
						} else if (event.getAction() == MotionEvent.ACTION_UP) {
							textButton.setTextColor(Color.parseColor("#ff6600"));
							textButton.setBackgroundResource(R.drawable.h_fix_background_white);
						} else {
							return false;
						}
						return false;
					}
				});

				switch (textView.getId()) {
				case R.id.ps_clear:
					// 清空
					textView.setOnClickListener(new OnClickListener() {

						public void onClick(View view) {
							for (int m = 0; m < wordLayout.getChildCount(); m++) {
								TextView textChild = (TextView) wordLayout.getChildAt(m);
								textChild.setBackgroundResource(R.drawable.line_all_btn_background_e6e5e5);
								textChild.setTextColor(Color.parseColor("#ff6600"));
								textChild.setText("");
							}
						}
					});
					break;
				case R.id.ps_del:
					// 删除
					textView.setOnClickListener(new OnClickListener() {

						public void onClick(View view) {
							// Clears only the rightmost filled slot and restores its empty look.
							for (int m = wordLayout.getChildCount() - 1; m >= 0; m--) {
								TextView textChild = (TextView) wordLayout.getChildAt(m);
								if (!textChild.getText().toString().equals("")) {
									textChild.setText("");
									textChild.setBackgroundResource(R.drawable.line_all_btn_background_e6e5e5);
									textChild.setTextColor(Color.parseColor("#ff6600"));
									break;
								}
							}
						}
					});
					break;
				default:
					textView.setOnClickListener(new OnClickListener() {

						public void onClick(View view) {
							int k = 0;
							int size = wordLayout.getChildCount();
							// Puts the key's text into the first empty slot.
							for (k = 0; k < size; k++) {
								TextView textChild = (TextView) wordLayout.getChildAt(k);
								if (textChild.getText().toString().equals("")) {
									textChild.setBackgroundResource(R.drawable.h_fix_background_ffc497);
									textChild.setTextColor(Color.WHITE);
									textChild.setText(textButton.getText());

									break;
								}
							}
							// k stops at size - 1 only when the digit has just gone into the last
							// slot; for four slots, the fourth digit submits. When every slot is
							// already full, k ends at size and nothing happens.
							if (k == size - 1) {
								submitPassword();
							}
						}
					});

					break;
				}
			}
		}
	}

	/**
	 * 密码正确登录、跳转
	 */
	public void openMainOrLogin() {

		// With no signed-in user, the login screen opens with goneHeader set; otherwise the main
		// screen opens. This screen is closed in both cases.
		if (DataX.currentUser == null) {
			Intent iin = new Intent();
			iin.putExtra("goneHeader", true);
			iin.setClass(activity, LoginActivity.class);
			activity.startActivity(iin);
			finish();
		} else {
			Intent iin = new Intent();
			iin.setClass(activity, MainActivity.class);
			startActivity(iin);
			finish();
		}
	}

	/**
	 * 广告强制验证完成
	 */
	public void completeVerification() {
		// With a non-empty URL, the main or login screen opens first and the URL is handled
		// afterwards.
		if (url != null && url.length() > 0) {
			openMainOrLogin();
			activity.handleUrl(url);
			finish();
		} else {
			openMainOrLogin();
			finish();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ox_password);

		wordLayout = (LinearLayout) findViewById(R.id.ps_word);
		numLayout = (LinearLayout) findViewById(R.id.ps_nums);

		startType = getIntent().getStringExtra("startType");

		// The back button is shown only in return mode, where there is no startType.
		if (TextUtils.isEmpty(startType)) {
			findViewById(R.id.back).setVisibility(View.VISIBLE);
		}
		url = getIntent().getStringExtra("url");

		initKeypadListeners();
	}



	@Override
	protected void onStop() {
		// Tells DataX that the app was paused; onRestart reports the resume.
		DataX.onAppPause(activity);
		super.onStop();
	}

	


	@Override
	protected void onRestart() {
		DataX.onAppResume(activity);
		super.onRestart();
	}
}
