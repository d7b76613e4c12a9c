/*
 * Full player screen that starts MusicPlayService and sends "service_music_*" broadcasts for
 * play/pause, previous, next, seek and play-pattern changes. It updates the title, artist, times,
 * progress bar and a spinning cover from "activity_music_*" broadcasts. The state report supplies
 * mPosition, mDration and mPlayPattern, which the buttons and the seek math then reuse. mTime
 * holds the elapsed seconds shown: it counts up on each progress broadcast, is recomputed from the
 * bar's percentage and is reset on a track change. Leaving the screen pauses playback before
 * closing.
 */
package com.dorronex.polylionrosas.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.service.MusicPlayService;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.ScreenManager;
import com.dorronex.polylionrosas.util.Tools;

public class MusicMainActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	
	SeekBar seekbar_music;
	TextView tv_title, tv_title_bottom, tv_time, tv_time_all;
	ImageView img_right, img_music, img_music_play_pattern, img_music_play;
	
	/**
	 * Elapsed time in seconds as displayed; the receiver and both seek bar callbacks each change
	 * it.
	 */
	private int mTime = 0;
	private Animation operatingAnim;

	private int mPosition;
	/**
	 * Track duration in milliseconds from the last state report; 0 before one arrives.
	 */
	private int mDration;
	// 1000 = order, 1001 = random, 1002 = single
	private int mPlayPattern = 1000;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_main);

		initViews();
		afterViews();
	}

	private void initViews() {

		seekbar_music = (SeekBar) findViewById(R.id.seekbar_music);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title_bottom = (TextView) findViewById(R.id.tv_title_bottom);
		tv_time = (TextView) findViewById(R.id.tv_time);
		tv_time_all = (TextView) findViewById(R.id.tv_time_all);
		img_right = (ImageView) findViewById(R.id.img_right);
		img_music = (ImageView) findViewById(R.id.img_music);
		img_music_play_pattern = (ImageView) findViewById(R.id.img_music_play_pattern);
		img_music_play = (ImageView) findViewById(R.id.img_music_play);

		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl_top_left();
			}
		});

		findViewById(R.id.img_right).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_right();
			}
		});

		findViewById(R.id.img_music_play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_play();
			}
		});

		findViewById(R.id.img_music_play_previous).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_play_previous();
			}
		});

		findViewById(R.id.img_music_play_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_play_next();
			}
		});

		findViewById(R.id.img_music_play_pattern).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_play_pattern();
			}
		});
	}

	void afterViews() {
		// Registered before the service is started and before the state request, so the first
		// "activity_music_state" answer is not missed.
		registerReceiver(mReceiver, getIntentFilter());
        Intent i = new Intent(mContext, MusicPlayService.class);
        startService(i);
		tv_title.setText("音乐播放");
		tv_title_bottom.setVisibility(View.GONE);
		tv_title_bottom.setText("");
		// Because this activity is the listener, the receiver's setProgress calls also reach
		// onProgressChanged, not just user drags.
		seekbar_music.setOnSeekBarChangeListener(this);

		img_right.setImageResource(R.drawable.menu_music);
		img_right.setVisibility(View.VISIBLE);

		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		sendBroadcast(new Intent("service_music_play_state"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		img_music.clearAnimation();
		unregisterReceiver(mReceiver);
	}

	@Override
	public void onBackPressed() {
		// Back behaves like the top-left button, so it also pauses playback before closing.
		rl_top_left();
	}

	void rl_top_left() {
		if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
			sendBroadcast(new Intent("service_music_pause"));
		}
		ScreenManager.getInstance().closeActivity(MusicMainActivity.this);
	}

	void img_right() {
		startActivity(new Intent(MusicMainActivity.this, MusicListActivity.class));
	}

	void img_music_play() {
		if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
			sendBroadcast(new Intent("service_music_pause"));
		} else {
			Intent intent = new Intent("service_music_play");
			// Resume at mPosition from the last state report, or 0 if none has arrived.
			intent.putExtra("music_posintion", mPosition);
			sendBroadcast(intent);
		}
	}

	void img_music_play_previous() {
		sendBroadcast(new Intent("service_music_previous"));
	}

	void img_music_play_next() {
		sendBroadcast(new Intent("service_music_next"));
	}

	void img_music_play_pattern() {
		setMusicPlayPattern(mPlayPattern, true);
	}

	/**
	 * With isPress true the cycle advances 1000 → 1001 → 1002 → 1000 and shows the new icon; false
	 * only shows the icon for the given value. Example: pressing at 1002 sets 1000 and the order
	 * icon. A value outside the three leaves both the icon and the field unchanged.
	 */
	private void setMusicPlayPattern(int playPattern, boolean isPress) {
		switch (playPattern) {
		case 1000:
			if (isPress) {
				mPlayPattern = 1001;
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_random);
			} else {
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_order);
			}
			break;
		case 1001:
			if (isPress) {
				mPlayPattern = 1002;
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_single);
			} else {
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_random);
			}
			break;
		case 1002:
			if (isPress) {
				mPlayPattern = 1000;
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_order);
			} else {
				img_music_play_pattern.setImageResource(R.drawable.music_play_pattern_single);
			}
			break;
		}

		// Only a user press is sent to the service, so redrawing from a state report never echoes
		// a change back.
		if (isPress) {
			Intent intent = new Intent("service_music_playpattern");
			intent.putExtra("pattern", mPlayPattern);
			sendBroadcast(intent);
		}
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			case "activity_music_update_view":
				// Progress is a percentage of the duration: currentPosition 30000 ms of mDration
				// 120000 ms gives 25.
				int currentPosition = intent.getIntExtra("music_currentposition", 0);
				// Each broadcast adds one second. If the percentage changes, setProgress fires
				// onProgressChanged, which replaces this count with a value derived from the bar.
				mTime++;
				tv_time.setText(Tools.getMusicTime(mTime));
				seekbar_music.setProgress((int) ((float) currentPosition / mDration * 100));
				break;
			case "activity_music_state":
				mPosition = intent.getIntExtra("music_posintion", 0);
				mDration = intent.getIntExtra("music_duration", 0);
				// A missing pattern extra gives 0, which matches no case in setMusicPlayPattern,
				// so the icon keeps its last image.
				mPlayPattern = intent.getIntExtra("music_playpattern", 0);
				setMusicPlayPattern(mPlayPattern, false);

				String title = intent.getStringExtra("music_title");
				String artist = intent.getStringExtra("music_artist");

				tv_title.setText(title);
				tv_title_bottom.setText(artist);
				tv_title_bottom.setVisibility(View.VISIBLE);

				// The duration goes from milliseconds to seconds for the total-time label.
				tv_time_all.setText(Tools.getMusicAllTime(mDration / 1000));

				if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
					img_music.startAnimation(operatingAnim);
					img_music_play.setImageResource(R.drawable.music_pause_on);
				}
				break;
			case "activity_music_play":
				img_music_play.setImageResource(R.drawable.music_pause_on);
				img_music.startAnimation(operatingAnim);
				break;
			case "activity_music_pause":
				DeviceTools.getInstance(getApplicationContext()).closeVibration();
				img_music_play.setImageResource(R.drawable.music_play_on);
				img_music.clearAnimation();
				break;
			case "activity_music_previous":
				// Set to -1 so the next progress tick's increment shows 0 for the new track.
				mTime = -1;
				break;
			case "activity_music_next":
				mTime = -1;
				break;
			}
		}
	};

	private IntentFilter getIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("activity_music_update_view");
		filter.addAction("activity_music_state");
		filter.addAction("activity_music_play");
		filter.addAction("activity_music_pause");
		filter.addAction("activity_music_previous");
		filter.addAction("activity_music_next");
		return filter;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Runs for user drags and for the receiver's setProgress alike. Example: progress 25 with
		// mDration 120000 ms gives 30000 ms, shown as mTime 30.
		mTime = (int) ((seekBar.getProgress() / 100f) * mDration) / 1000;
		tv_time.setText(Tools.getMusicTime(mTime));
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		// Seek target in milliseconds, at a resolution of 1% of the track: progress 50 with
		// mDration 200000 gives 100000, sent under "music_posintion" and shown as 100 s.
		int seekTo = (int) ((seekBar.getProgress() / 100f) * mDration);
		sendBroadcast(new Intent("service_music_seekto").putExtra("music_posintion", seekTo));
		mTime = seekTo / 1000;
		tv_time.setText(Tools.getMusicTime(mTime));
	}
}
