/*
 * Re-checks the current user by phone. A code is sent by text ("txt") or by voice ("voice") to the
 * entered number, and a countdown thread starts. The submit button posts the number and the typed
 * code to the token endpoint. The back key returns result 3600 with the verified flag as a
 * "verification" string and the tagtype extra passed back as "tag". Both request paths apply the
 * same three phone checks.
 */
package com.dortator.orange;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dortator.orange.util.TopView;

import java.util.HashMap;
import java.util.Map;

public class SecondVerificationActivity extends DortaTor implements View.OnClickListener {

	private TopView topBar;
	private EditText telInput;
	private EditText codeInput;
	private TextView msgButton;
	private TextView voiceButton;
	Button noButton;
	Button submitButton;
	TextView countdownText;
	LinearLayout funcLayout;

	String tagType;

	Boolean codeSent = false;

	Boolean verified = false;//有没有通过验证

	private String tag = SecondVerificationActivity.class.getSimpleName();

	/**
	 * DataX.currentUser must be non-null here, since its mob becomes the phone hint. Both buttons
	 * get the same HTML label.
	 */
	private void initViews() {
		topBar.setTitle("用户安全验证");
		telInput.setHint(DataX.currentUser.mob);
		activity.setHtmlText(noButton, activity.getString(R.string.textjianju_tijiao));
		activity.setHtmlText(submitButton, activity.getString(R.string.textjianju_tijiao));
		((LinearLayout)findViewById(R.id.back)).setOnClickListener(new BackClickListener(this));
	}
	/**
	 * Checks run in order, and the first failure shows a toast and stops. A 10-digit entry, for
	 * example, gets the 11-digit toast. On success the code request is posted, and the function
	 * row is swapped for the countdown at once, without waiting for a reply.
	 */
	private void toSpannedText(final String type) {
		String tel = telInput.getText().toString().trim();
		if (tel.length() == 0) {
			activity.showToast("请输入您绑定的手机号");
		} else if (tel.length() != 11) {
			activity.showToast("手机号为11位数字");
		} else if(!DataX.isValidPhone(tel)){
			activity.showToast("请输入正确的手机号");
		}else {
			//申请验证码
			final String url = activity.getString(R.string.url_verification);
			final Map<String, String> requestparams = new HashMap<String, String>();
			requestparams.put("tel", tel);
			requestparams.put("type",type);
			activity.postHttpData(url, requestparams, new VerificationCallback(this));
			//计时器
			funcLayout.setVisibility(View.GONE);
			countdownText.setVisibility(View.VISIBLE);
			Thread countdown = new Thread(new CountdownRunnable(this));
			countdown.start();

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.msg_verification:
				// The type argument picks delivery: "txt" for a text message, "voice" for a call.
				toSpannedText("txt");
				break;
			case R.id.voice_verification:
				toSpannedText("voice");
				break;
			case R.id.btn:
				// Only the phone number is checked here; the trimmed code is posted as typed.
				final String tel = telInput.getText().toString().trim();
				String codeString = codeInput.getText().toString().trim();
				if (tel.length() == 0) {
					activity.showToast("请输入您绑定的手机号");
				} else if (tel.length() != 11) {
					activity.showToast("手机号为11位数字");
				}else if(!DataX.isValidPhone(tel)){
					activity.showToast("请输入正确的手机号");
				}else {
					final String url = activity.getString(R.string.url_verification_token);
					final Map<String, String> requestparams = new HashMap<String, String>();
					requestparams.put("tel",tel);
					requestparams.put("code", codeString);
					activity.postHttpData(url, requestparams, new TokenCallback(this));
				}
				break;
			case R.id.nobtn:
				// This button only prompts for input.
				activity.showToast("请输入手机号码和验证码");
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_second_verification);
		topBar = (TopView) findViewById(R.id.topView);
		telInput = (EditText) findViewById(R.id.tel);
		codeInput = (EditText) findViewById(R.id.msgkey);
		countdownText = (TextView) findViewById(R.id.time);
		funcLayout = (LinearLayout) findViewById(R.id.llfun);
		msgButton= (TextView) findViewById(R.id.msg_verification);
		voiceButton= (TextView) findViewById(R.id.voice_verification);
		noButton = (Button) findViewById(R.id.nobtn);
		submitButton = (Button) findViewById(R.id.btn);
		// Read from the launching intent and echoed back as "tag" when the screen closes with the
		// back key.
		tagType = activity.getIntent().getStringExtra("tagtype");
		msgButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		noButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		codeInput.addTextChangedListener(new CodeTextWatcher(this));
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press of a hold (repeat count 0) is handled. It sets result 3600
		// with "verification" as "true" or "false" from verified, finishes and consumes the key;
		// other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Intent intent = new Intent();
			if(!verified){
				intent.putExtra("verification","false");
				intent.putExtra("tag",tagType);
				activity.setResult(3600, intent);
			}else{
				intent.putExtra("verification","true");
				intent.putExtra("tag",tagType);
				activity.setResult(3600, intent);
			}
			activity.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onStop() {
		super.onStop();
	}


}
