package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;

/**
 * Stand-in for the Tencent LiteAV player (its SDK decodes with native code that can't run here):
 * it plays nothing, but keeps the state a player has. A local file that exists starts (the
 * listener hears PLAY_EVT_PLAY_BEGIN and the view shows it is playing); one that doesn't is refused
 * with -1. pause, resume and stop change the state.
 */
public class TXLivePlayer {
    public static final int PLAY_TYPE_LOCAL_VIDEO = 6;
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private TXCloudVideoView view;
    private ITXLivePlayListener listener;
    private boolean playing;

    public TXLivePlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return true;
    }

    public void setRenderRotation(int rotation) {
    }

    public void setRenderMode(int mode) {
    }

    public void setConfig(TXLivePlayConfig config) {
    }

    public int startPlay(String path, int type) {
        if (path == null || !new File(path).isFile()) {
            return -1;
        }
        playing = true;
        if (view != null) {
            view.showPlaying(path);
        }
        final ITXLivePlayListener to = listener;
        main.post(() -> {
            if (to != null && to == listener) {
                to.onPlayEvent(PLAY_EVT_PLAY_BEGIN, new Bundle());
            }
        });
        return 0;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = true;
    }

    public int stopPlay(boolean clearLastFrame) {
        playing = false;
        if (view != null && clearLastFrame) {
            view.showPlaying(null);
        }
        return 0;
    }
}
