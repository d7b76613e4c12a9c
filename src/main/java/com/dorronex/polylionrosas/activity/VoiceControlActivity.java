/*
 * Turns microphone loudness into a vibration level for the device and a matching level image.
 * afterViews sets isCome and starts MediaRecorderDemo, whose callback hands each decibel reading
 * to cleanByThread. While isCome is true, getDecibel maps the reading to a level, shows that
 * level's image and sends the level to the device. Leaving by back or the top-left button clears
 * isCome and stops the vibration, and onDestroy stops the recording.
 */
package com.dorronex.polylionrosas.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.L;
import com.dorronex.polylionrosas.util.MediaRecorderDemo;
import com.dorronex.polylionrosas.util.ScreenManager;

public class VoiceControlActivity extends BaseActivity {

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_voice_control);
		initViews();
		afterViews();
	}

	TextView tv_title;
	ImageView img_voice;

	// 初始化控件
	private void initViews() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		img_voice = (ImageView) findViewById(R.id.img_voice);

		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        rl_top_left();
                    }
                });
	}
	MediaRecorderDemo mMediaRecorderDemo;

	void afterViews() {
		tv_title.setText("声音控制");
		// Set before recording starts, so the first readings are acted on; rl_top_left clears it.
		isCome=true;
		mMediaRecorderDemo=new MediaRecorderDemo();
		mMediaRecorderDemo.setGetDBCallback(new MediaRecorderDemo.GetDBCallback() {
			@Override
			public void getDB(double db) {
				cleanByThread(db);
			}
		});
		mMediaRecorderDemo.startRecord();
	}

	@Override
	protected void onDestroy() {
		try{
			// Wrapped so that a failure to stop still reaches super.onDestroy.
			mMediaRecorderDemo.stopRecord();
		}catch (Exception e){
			e.printStackTrace();
		}
		super.onDestroy();


	}

	@Override
	public void onBackPressed() {
		rl_top_left();
	}

	void rl_top_left() {
		// Cleared first so readings that arrive before onDestroy send no more levels after
		// closeVibration.
		isCome = false;
		DeviceTools.getInstance(getApplicationContext()).closeVibration();

		ScreenManager.getInstance().closeActivity(VoiceControlActivity.this);
	}

	private boolean isCome;


	private void cleanByThread(double range) {
		if (isCome) {
			getDecibel(range);
		}
	}

	private void setVoiceImage(int db) {
		// Only the levels getDecibel produces have an image; any other value leaves the current
		// image in place.
		switch (db) {
		case 0:
			img_voice.setImageResource(R.drawable.voice0);
			break;
		case 1:
			img_voice.setImageResource(R.drawable.voice1);
			break;
		case 3:
			img_voice.setImageResource(R.drawable.voice2);
			break;
		case 5:
			img_voice.setImageResource(R.drawable.voice3);
			break;
		case 7:
			img_voice.setImageResource(R.drawable.voice4);
			break;
		case 9:
			img_voice.setImageResource(R.drawable.voice5);
			break;
		case 10:
			img_voice.setImageResource(R.drawable.voice6);
			break;
		case 11:
			img_voice.setImageResource(R.drawable.voice7);
			break;
		default:
			break;
		}
	}

	private void getDecibel(double db) {
		L.e("音量----------------" + db);
		int range = 0;
		// Each test needs db above both numbers, so it acts as db above the larger one: over 85
		// gives 11, 80–85 gives 10, 76–80 gives 9, 72–76 gives 7, 68–72 gives 5, 65–68 gives 3,
		// 60–65 gives 1, and 60 or below gives 0. Example: 82 fails the first test and passes the
		// second, giving 10.
		if (85.0 < db && db > 80.0) {
			range = 11;
		} else if (80.0 < db && db > 76.0) {
			range = 10;
		} else if (76.0 < db && db > 72.0) {
			range = 9;
		} else if (72.0 < db && db > 68.0) {
			range = 7;
		} else if (68.0 < db && db > 65.0) {
			range = 5;
		} else if (65.0 < db && db > 60.0) {
			range = 3;
		} else if (60.0 < db && db > 55.0) {
			range = 1;
		} else if (55.0 < db && db > 50.0) {
			range = 0;
		}

		L.e("range----------------" + range);

		// 设置震动强度 0-11

		setVoiceImage(range);
		// The level goes to the device on every reading, even when it has not changed.
		DeviceTools.getInstance(getApplicationContext()).setVibrationForMusicVoice(range);

	}

}
