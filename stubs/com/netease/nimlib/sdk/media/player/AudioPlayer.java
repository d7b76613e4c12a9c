/*
 * Plays the file set by setDataSource through a new MediaPlayer on each start, and reports the
 * position to the listener every 500 ms while playing; completion, stop and errors release the
 * player and report onCompletion, onInterrupt or onError.
 */
package com.netease.nimlib.sdk.media.player;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the NetEase IM SDK's AudioPlayer (voice messages): plays a local file with the
 * platform MediaPlayer and reports to its OnPlayListener on the main looper.
 */
public class AudioPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private OnPlayListener listener;
    private MediaPlayer player;
    private final Runnable progress = new Runnable() {
        @Override
        public void run() {
            if (player != null && player.isPlaying()) {
                if (listener != null) {
                    listener.onPlaying(player.getCurrentPosition());
                }
                handler.postDelayed(this, 500);
            }
        }
    };

    public AudioPlayer(Context context) {
    }

    public void setDataSource(String path) {
        this.path = path;
    }

    public void setOnPlayListener(OnPlayListener listener) {
        this.listener = listener;
    }

    /** Plays the file on the given audio stream (AudioManager.STREAM_*); a running play is interrupted first. */
    public void start(int audioStreamType) {
        stop();
        player = new MediaPlayer();
        player.setAudioStreamType(audioStreamType);
        player.setOnPreparedListener(mp -> {
            if (listener != null) {
                listener.onPrepared();
            }
            mp.start();
            handler.post(progress);
        });
        player.setOnCompletionListener(mp -> {
            release();
            if (listener != null) {
                listener.onCompletion();
            }
        });
        player.setOnErrorListener((mp, what, extra) -> {
            fail("play error " + what);
            return true;
        });
        try {
            player.setDataSource(path);
            player.prepareAsync();
        } catch (Exception e) {
            fail(String.valueOf(e));
        }
    }

    public void stop() {
        if (player != null) {
            release();
            if (listener != null) {
                listener.onInterrupt();
            }
        }
    }

    public boolean isPlaying() {
        return player != null && player.isPlaying();
    }

    public long getCurrentPosition() {
        return player == null ? 0 : player.getCurrentPosition();
    }

    private void fail(String error) {
        release();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void release() {
        handler.removeCallbacks(progress);
        player.release();
        player = null;
    }
}
