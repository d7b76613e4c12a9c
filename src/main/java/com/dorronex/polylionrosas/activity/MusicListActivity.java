/*
 * Shows the song list with a small player bar and controls playback only through broadcasts. Row
 * taps, play/pause and next send "service_music_*" actions. The receiver turns "activity_music_*"
 * broadcasts into the highlighted row, the song labels and a spinning icon. onCreate registers the
 * receiver first; afterViews then binds the adapter and asks for the current state, so the reply
 * reaches views that already exist. mPosition is shared by row taps, playMusic and the receiver,
 * and a scan runs on a worker thread before the list is redrawn on the UI thread.
 */
package com.dorronex.polylionrosas.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorronex.polylionrosas.R;
import com.dorronex.polylionrosas.adapter.MusicListAdapter;
import com.dorronex.polylionrosas.base.BaseActivity;
import com.dorronex.polylionrosas.bean.MusicBean;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.MusicLoader;
import com.dorronex.polylionrosas.util.ScreenManager;

import java.util.ArrayList;

public class MusicListActivity extends BaseActivity implements SeekBar.OnSeekBarChangeListener {
	
	SeekBar seekbar_music;
	TextView tv_title, tv_right, tv_name, tv_singer;
	ImageView img_play, img_music_play;
	
	ListView mListView;
	
	private MusicListAdapter mAdapter;
	private ArrayList<MusicBean> mBeans;
	private Animation operatingAnim;
	private int mPosition = -1;// 正在播放的位置, -1 until a row is tapped or the service reports one
	/**
	 * True until the first state report; only that report scrolls the list to the playing row, so
	 * later reports leave the user's scroll position alone.
	 */
	private boolean setListPosition = true;
	/**
	 * Main-thread handler used only for the delayed dialog dismissal; onDestroy clears its
	 * callbacks so the dismissal cannot run on a destroyed activity.
	 */
	private Handler mHandler = new Handler();
	private ProgressDialog progressDialog;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_music_list);

		// Registered before afterViews sends the state request, so an "activity_music_state"
		// answer has a receiver waiting; onDestroy unregisters it.
		registerReceiver(mReceiver, getIntentFilter());

		initViews();
		afterViews();
	}

	private void initViews() {

		seekbar_music = (SeekBar) findViewById(R.id.seekbar_music);

		tv_title = (TextView) findViewById(R.id.tv_title);
		tv_right = (TextView) findViewById(R.id.tv_right);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_singer = (TextView) findViewById(R.id.tv_singer);
		img_play = (ImageView) findViewById(R.id.img_play);
		img_music_play = (ImageView) findViewById(R.id.img_music_play);

		mListView = (ListView) findViewById(R.id.mListView);		

		findViewById(R.id.rl_top_left).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				rl_top_left();
			}
		});

		findViewById(R.id.tv_scan).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				tv_scan();
			}
		});

		findViewById(R.id.img_music_play).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_play();
			}
		});

		findViewById(R.id.img_music_next).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				img_music_next();
			}
		});

	}

	void afterViews() {
		// 动画效果
		operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
		// A linear interpolator keeps the rotation at an even speed instead of easing in and out.
		LinearInterpolator lin = new LinearInterpolator();
		operatingAnim.setInterpolator(lin);

		tv_title.setText("音乐列表");
		tv_right.setVisibility(View.INVISIBLE);
		tv_right.setText("编辑");

		mAdapter = new MusicListAdapter(mContext, MusicLoader.instance().getMusicList());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Tapping the row already marked as playing does nothing.
				if (position == mPosition) {
					return;
				}
				// Highlight the tapped row at once, before playback is requested; a later
				// "activity_music_state" broadcast overwrites mPosition with whatever position it
				// carries.
				mAdapter.setPosition(position);
				mAdapter.notifyDataSetChanged();
				mPosition = position;
				playMusic();
			}
		});

		// Requests the current playback state; an "activity_music_state" broadcast is what fills
		// the labels, the highlight and the play icon.
		sendBroadcast(new Intent("service_music_play_state"));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		img_play.clearAnimation();
		unregisterReceiver(mReceiver);
		mHandler.removeCallbacksAndMessages(null);
		// Dismiss a scan dialog that is still showing so it is not left on the destroyed window.
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	void rl_top_left() {
		ScreenManager.getInstance().closeActivity(MusicListActivity.this);
	}

	void rl_top_right() {

	}

	void tv_scan() {
		progressDialog = ProgressDialog.show(MusicListActivity.this, "", "扫描中...");

		// Scanning runs off the main thread so the UI stays responsive; the adapter refresh is
		// posted back with runOnUiThread because views may only be touched on the main thread.
		new Thread(new Runnable() {

			@Override
			public void run() {
				MusicLoader.instance(mContext).scanMusic();
				runOnUiThread(new Runnable() {
					public void run() {
						mAdapter.notifyDataSetChanged();
					}
				});
			}
		}).start();

		// The dialog closes after a fixed 2000 ms, whenever the scan thread happens to finish.
		mHandler.postDelayed(new Runnable() {
			public void run() {
				progressDialog.dismiss();
			}
		}, 2000);
	}

	void img_music_play() {
		// DeviceTools gives the playing state, so the button pauses while music plays and
		// otherwise plays the song at mPosition, or the first song if no row is known.
		if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
			sendBroadcast(new Intent("service_music_pause"));
		} else {
			playMusic();
		}
	}

	private void playMusic() {
		Intent intent = new Intent("service_music_play");
		// "music_posintion" must be spelled exactly as the receiving side reads it.
		// MusicMainActivity and mReceiver use the same spelling.
		// Before any row is known, play starts the first song.
		intent.putExtra("music_posintion", Math.max(mPosition, 0));
		sendBroadcast(intent);
	}

	void img_music_next() {
		sendBroadcast(new Intent("service_music_next"));
	}

	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			switch (action) {
			// Progress ticks, previous and next change nothing on this screen.
			case "activity_music_update_view":
				break;
			case "activity_music_state":
				// A missing position extra defaults to 0, the first row.
				mPosition = intent.getIntExtra("music_posintion", 0);
				mAdapter.setPosition(mPosition);
				mAdapter.notifyDataSetChanged();

				if (setListPosition) {
					setListPosition = false;
					mListView.setSelection(mPosition);
				}

				int mDration = intent.getIntExtra("music_duration", 0);
				String title = intent.getStringExtra("music_title");
				String artist = intent.getStringExtra("music_artist");

				tv_name.setText(title);
				tv_singer.setText(artist);

				// The spin starts only when music is actually playing; a paused state leaves the
				// icon as laid out.
				if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
					img_music_play.setImageResource(R.drawable.music_pause_on);
					img_play.startAnimation(operatingAnim);
				}
				break;
			case "activity_music_play":
				img_music_play.setImageResource(R.drawable.music_pause_on);
				img_play.startAnimation(operatingAnim);
				break;
			case "activity_music_pause":
				img_play.clearAnimation();
				img_music_play.setImageResource(R.drawable.music_play_on);
				break;
			case "activity_music_previous":
				break;
			case "activity_music_next":
				break;
			}
		}
	};

	/**
	 * The same six actions as MusicMainActivity's filter, so both screens hear the same player
	 * updates.
	 */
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

	/**
	 * These seek bar callbacks do nothing, so no seeking happens from this screen.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
