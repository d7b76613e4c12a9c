/*
 * Runs background music playback that is driven by broadcast actions rather than binding. A
 * receiver maps each action string to play, pause, seek, next, previous, a play-mode change or
 * fader updates, and each of these reports back through "activity_" broadcasts that carry the
 * current track state. Track choice moves an index through the list loaded at creation: it steps
 * and wraps in sequential and single-repeat modes and jumps at random in shuffle mode. While a
 * track plays, a Visualizer feeds FFT captures into a level-to-vibration mapping, and a one-second
 * timer broadcasts the play position with the latest level. Unplugging a headset or a phone call
 * pauses playback and sets needPlay, so a later plug-in or idle call state resumes it.
 */
package com.dorronex.polylionrosas.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.audiofx.Visualizer;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.dorronex.polylionrosas.bean.MusicBean;
import com.dorronex.polylionrosas.util.DataTool;
import com.dorronex.polylionrosas.util.DeviceTools;
import com.dorronex.polylionrosas.util.MusicLoader;

import java.util.ArrayList;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class MusicPlayService extends Service {

    /**
     * Index into mMusicBeans of the current track. It stays -1 until a track is chosen, so the
     * first play request always differs from it and takes the load-and-prepare path.
     */
    private int mPosition = -1;
    private MediaPlayer mMediaPlayer;
    /**
     * Set only when a headset unplug or a call pauses playback, so the matching plug-in or idle
     * event knows to resume. Every successful start clears it.
     */
    private boolean needPlay = false;
    /**
     * Play mode code: 1000 sequential, 1001 random, 1002 single repeat, matching the toast texts
     * in changPlayPattern.
     */
    private int mPlayPattern = 1000;
    private ArrayList<MusicBean> mMusicBeans;
    private MusicBean mMusic;
    private Random random;//把此对象定义在外面，以免每调用一次随机数都创建一次对象
    /**
     * Latest level computed in updateVisualizer. The timer task reads it from its own thread.
     */
    private int mVisualiz;

    @Override
    public void onCreate() {
        super.onCreate();
        random = new Random();
        // The receiver is registered before the player exists, and onDestroy unregisters it.
        registerReceiver(mReceiver, getIntentFilter());
        if (mMusicBeans == null) {
            mMusicBeans = MusicLoader.instance(getApplicationContext()).getMusicList();
        }

        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        // Completion calls nextMusic(true). In single-repeat mode this keeps mPosition, so the
        // same track is prepared again from the start.
        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                nextMusic(true);
            }
        });

        //获取电话服务管理对象，进行设置监听--添加监听--是否接来电话
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
        // This registration must be undone with LISTEN_NONE in onDestroy, which is done there.
        telephonyManager.listen(listener, PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means the service can only be started, so all control arrives through the
        // broadcast actions.
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The timer is cancelled before the player is released, so no further ticks ask the
        // released player for its position.
        stopTime();
        mMediaPlayer.release();
        unregisterReceiver(mReceiver);
        ((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(listener, PhoneStateListener.LISTEN_NONE);
    }

    private IntentFilter getIntentFilter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction("service_music_play_state");
        intentFilter.addAction("service_music_play");
        intentFilter.addAction("service_music_pause");
        intentFilter.addAction("service_music_next");
        intentFilter.addAction("service_music_seekto");
        intentFilter.addAction("service_music_previous");
        intentFilter.addAction("service_music_playpattern");
        intentFilter.addAction("service_music_fader_def");
        intentFilter.addAction("service_music_fader_up");
        intentFilter.addAction("service_music_fader_down");

        return intentFilter;
    }

    BroadcastReceiver mReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case AudioManager.ACTION_HEADSET_PLUG:
                    if (intent.hasExtra("state")) {
                        // A state of 0 means the headset was removed. A removal during playback
                        // pauses and marks needPlay, then returns so the plug-in check below is
                        // skipped.
                        boolean headsetOut = intent.getIntExtra("state", 0) == 0;
                        if (DeviceTools.getInstance(context).isPlayingMusic() && headsetOut) {
                            if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
                                needPlay = true;
                                pauseMusic();
                            }
                            return;
                        }
                    }

                    // A plug-in (state 1) resumes only when an earlier unplug or call set
                    // needPlay. Passing the unchanged mPosition makes palyMusic restart the paused
                    // player instead of reloading the track.
                    if (intent.hasExtra("state") && intent.getIntExtra("state", 0) == 1) {
                        if (needPlay) {
                            palyMusic(mPosition);
                        }
                    }
                    break;
                case "service_music_play_state":
                    // Lets a screen request the current state. Nothing is sent before a track has
                    // been chosen.
                    sendBroadcastForMusic();
                    break;
                case "service_music_seekto":
                    try {
                        // Seeks are applied only while playing, so a seek sent while paused is
                        // dropped. The extra is passed to MediaPlayer.seekTo, which takes
                        // milliseconds.
                        if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
                            mMediaPlayer.seekTo(intent.getIntExtra("music_posintion", 0));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case "service_music_play":
                    if (mMusicBeans.size() <= 0) {
                        return;
                    }
                    // A missing extra yields -1.
                    int position = intent.getIntExtra("music_posintion", -1);
                    palyMusic(position);
                    break;
                case "service_music_pause":
                    pauseMusic();
                    break;
                case "service_music_next":
                    if (mMusicBeans.size() <= 0) {
                        return;
                    }
                    nextMusic(false);
                    break;
                case "service_music_previous":
                    if (mMusicBeans.size() <= 0) {
                        return;
                    }
                    previousMusic();
                    break;
                case "service_music_playpattern":
                    // Any code is stored. For a code other than 1000 to 1002,
                    // getPositionForPattern leaves the index unchanged.
                    changPlayPattern(intent.getIntExtra("pattern", 1000));
                    break;
                case "service_music_fader_def":
                    faderMax = intent.getIntExtra("defmax", 0);
                    // faderCurrent is read by updateVisualizer: when it is 0, frames outside every
                    // level band vibrate at random.
                    faderCurrent = intent.getIntExtra("defcurrent", 0);
                    break;
                case "service_music_fader_up":
                    faderCurrent = intent.getIntExtra("fader", 0);
                    break;
                case "service_music_fader_down":
                    faderCurrent = intent.getIntExtra("fader", 0);
                    break;
            }
        }
    };

    private int faderMax;
    private int faderCurrent;

    /**
     * An index equal to mPosition resumes the prepared player at its current position. Any other
     * index loads that track from the start. Both paths broadcast "activity_music_play" and then
     * the full state.
     */
    private void palyMusic(int position) {
        // Clearing pause lets the timer ticks start broadcasting again.
        pause = false;
        if (position == mPosition) {
            mMediaPlayer.start();
            setUpVisualizerFx(mMediaPlayer.getAudioSessionId());
            needPlay = false;
            DeviceTools.getInstance(getApplicationContext()).setPlayingMusic(true);
        } else {
            mPosition = position;
            mMusic = mMusicBeans.get(mPosition);
            if (mPosition == -1) {  //第一次播放
                playMusic(true);
            } else {
                playMusic(false);
            }
        }
        sendBroadcast(new Intent("activity_music_play"));
        sendBroadcastForMusic();
    }

    private boolean pause;

    private void pauseMusic() {
        try {
            // The flag is set before pausing, so the timer goes quiet even if pause() throws.
            pause = true;
            mMediaPlayer.pause();
            // Disabling the visualizer stops vibration while paused. setUpVisualizerFx replaces it
            // on the next start.
            releaseVisualizerFx();
            DeviceTools.getInstance(getApplicationContext()).setPlayingMusic(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        sendBroadcast(new Intent("activity_music_pause"));
        sendBroadcastForMusic();
    }

    private void previousMusic() {
        // Needs a current index in range. Before the first play mPosition is -1, so the toast is
        // shown instead.
        if (mMusicBeans != null && mPosition >= 0 && (mMusicBeans.size() > mPosition)) {
            getPositionForPattern(false);
            mMusic = mMusicBeans.get(mPosition);
            playMusic(false);
            sendBroadcast(new Intent("activity_music_previous"));
            sendBroadcastForMusic();
        } else {
            Toast.makeText(MusicPlayService.this, "很遗憾，木有上一首了", Toast.LENGTH_SHORT).show();
        }
    }

    private void nextMusic(boolean fromCompletion) {
        // Only a completion in single-repeat mode keeps the index. A user "next" always advances,
        // because mode 1002 steps like 1000.
        if (!(fromCompletion && mPlayPattern == 1002)) {
            getPositionForPattern(true);
        }
        mMusic = mMusicBeans.get(mPosition);
        playMusic(false);
        sendBroadcast(new Intent("activity_music_next"));
        sendBroadcastForMusic();
    }

    private int mDuration;

    /**
     * isFirstPlay skips reset(). Every other call resets first so setDataSource is accepted after
     * a previous track. prepare() runs synchronously, and any failure is printed, leaving the
     * track unstarted and the playing flag as it was.
     */
    private void playMusic(boolean isFirstPlay) {
        try {
            if (!isFirstPlay) {
                mMediaPlayer.reset();
            }
            mMediaPlayer.setDataSource(mMusic.url);
            mMediaPlayer.prepare();
            mMediaPlayer.start();
            setUpVisualizerFx(mMediaPlayer.getAudioSessionId());
            needPlay = false;
            DeviceTools.getInstance(getApplicationContext()).setPlayingMusic(true);
            // The duration is read after prepare and sent with every state broadcast.
            mDuration = mMediaPlayer.getDuration();
            // rockonTime returns at once if a task exists, so only one timer runs however many
            // tracks are played.
            rockonTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Example with 5 tracks: next from 4 wraps to 0, and previous from 0 wraps to 4. In random
     * mode the next flag is ignored, and Math.random() * 5 truncates to 0 through 4, which may
     * repeat the current track.
     */
    private void getPositionForPattern(boolean next) {
        switch (mPlayPattern) {
            case 1000:
            case 1002:
                if (next) {
                    if (mPosition == mMusicBeans.size() - 1) {
                        mPosition = 0;
                    } else {
                        mPosition++;
                    }
                } else {
                    if (mPosition == 0) {
                        mPosition = mMusicBeans.size() - 1;
                    } else {
                        mPosition--;
                    }
                }
                break;
            case 1001:
                mPosition = (int) (Math.random() * mMusicBeans.size());
                break;
        }
    }

    private void changPlayPattern(int playPattern) {
        // The code is stored before the switch, so an unknown code is kept without any toast.
        mPlayPattern = playPattern;
        switch (mPlayPattern) {
            case 1000:
                oxToast("顺序播放");
                break;
            case 1001:
                oxToast("随机播放");
                break;
            case 1002:
                oxToast("单曲循环");
                break;
        }


    }

    public Toast oxToast;

    /**
     * Cancelling the previous toast means quick successive mode changes show only the latest
     * message.
     */
    public void oxToast(String msg) {
        if (oxToast != null) {
            oxToast.cancel();
        }
        oxToast = Toast.makeText(MusicPlayService.this, msg, Toast.LENGTH_SHORT);
        oxToast.show();
    }

    /**
     * Does nothing until a track is chosen. Receivers must read these exact keys, including
     * "music_posintion".
     */
    private void sendBroadcastForMusic() {
        if (mMusic == null) {
            return;
        }
        sendBroadcast(new Intent("activity_music_state")
                .putExtra("music_playpattern", mPlayPattern)
                .putExtra("music_posintion", mPosition)
                .putExtra("music_duration", mDuration)
                .putExtra("music_title", mMusic.title)
                .putExtra("music_artist", mMusic.artist));
    }

    private TimerTask timerTask;
    private Timer timer;

    private void rockonTime() {
        if (timerTask != null) {
            return;
        }
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // Ticks are skipped while paused, but the timer keeps running.
                if (pause) {
                    return;
                }
                // Sent from the Timer thread every 1000 ms, starting immediately, with the
                // position in milliseconds.
                sendBroadcast(new Intent("activity_music_update_view")
                        .putExtra("music_currentposition", mMediaPlayer.getCurrentPosition())
                        .putExtra("music_visualizer", mVisualiz)
                );
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * A cancelled Timer cannot be scheduled again, so both references are cleared. This lets
     * rockonTime create fresh ones if called later.
     */
    private void stopTime() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask = null;
        }
    }

    private Visualizer mVisualizer;

    /**
     * Releases the previous visualizer before attaching to the new audio session. It uses the
     * smallest capture size and half the maximum rate, with FFT data only.
     */
    private void setUpVisualizerFx(int mSessionId) {
        if (mVisualizer != null) {
            mVisualizer.setEnabled(false);
            mVisualizer.release();
            mVisualizer = null;
        }
        try {
            mVisualizer = new Visualizer(mSessionId);
            // Index 0 of the range is the smallest capture size allowed.
            mVisualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[0]);
            mVisualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
                @Override
                public void onWaveFormDataCapture(Visualizer visualizer, byte[] bytes,
                                                  int samplingRate) {
                }

                @Override
                public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
                                             int samplingRate) {
                    updateVisualizer(bytes);
                }
            }, Visualizer.getMaxCaptureRate() / 2, false, true);
            mVisualizer.setEnabled(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void releaseVisualizerFx() {
        if (mVisualizer == null) {
            return;
        }
        mVisualizer.setEnabled(false);
    }

    private int mSpectrumNum = 48;

    /**
     * In the Visualizer FFT layout, fft[0] is the real part of the DC term and later entries come
     * in real and imaginary pairs. The level used for vibration is taken from model[0].
     */
    private void updateVisualizer(byte[] fft) {
        int dbValue;
        int used = 1;
        int waveform = fft.length / 2;
        byte[] model = new byte[waveform + 1];

        model[0] = (byte) Math.abs(fft[0]);
        // Fills model[1] through model[mSpectrumNum - 1] from the pairs (2,3), (4,5) and so on.
        // This needs fft.length to be at least 2 * mSpectrumNum, 96 bytes here.
        for (int i = 2, j = 1; j < mSpectrumNum; ) {
            model[j] = (byte) Math.hypot(fft[i], fft[i + 1]);
            i += 2;
            j++;
        }

        // Converts the DC magnitude to an int and stores it in mVisualiz for the next timer tick.
        dbValue = DataTool.byte2Int(model[0]);
        mVisualiz = dbValue;
        // Open bands map the level to a vibration strength, so 100 gives 9 and 65 gives 6. Exact
        // boundaries such as 110, 60 or 0 match no band and reach the final branch.
        if (130 > dbValue && dbValue > 110) {
            used = 11;
        } else if (110 > dbValue && dbValue > 90) {
            used = 9;
        } else if (90 > dbValue && dbValue > 80) {
            used = 8;
        } else if (80 > dbValue && dbValue > 70) {
            used = 7;
        } else if (70 > dbValue && dbValue > 60) {
            used = 6;
        } else if (60 > dbValue && dbValue > 40) {
            used = 4;
        } else if (40 > dbValue && dbValue > 30) {
            used = 3;
        } else if (30 > dbValue && dbValue > 10) {
            used = 1;
        } else if (10 > dbValue && dbValue > 0) {
            used = 0;
        } else {//其余情况：推子为0时随机震动
            // nextInt(12) gives 0 to 11, and a nonzero fader gives 0.
            used = faderCurrent == 0 ? random.nextInt(12) : 0;
        }

        DeviceTools.getInstance(getApplicationContext()).setVibrationForMusicVoice(used);

    }



    /**
     * Ringing and off-hook pause only if music is playing and mark needPlay. Idle resumes the
     * saved index. For example, ringing pauses playback, off-hook then finds nothing playing, and
     * idle restarts the track.
     */
    PhoneStateListener listener = new PhoneStateListener() {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
                        needPlay = true;
                        pauseMusic();
                    }
                    break;
                case TelephonyManager.CALL_STATE_IDLE:
                    if (needPlay) {
                        palyMusic(mPosition);
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    if (DeviceTools.getInstance(getApplicationContext()).isPlayingMusic()) {
                        needPlay = true;
                        pauseMusic();
                    }
                    break;
                default:
                    break;
            }
        }
    };


}
