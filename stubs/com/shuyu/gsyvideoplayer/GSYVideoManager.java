package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu, not served by a registry): the one media player all
 * player views share. There is no native player here: it keeps the state of the player view that
 * last started playing (playing or paused, position) and answers about it.
 */
public class GSYVideoManager {
    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private StandardGSYVideoPlayer current;
    private StandardGSYVideoPlayer fullscreen;
    /** Playing when the screen went to the background: onResume plays on. */
    private boolean pausedInBackground;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Called by a player view when it starts playing: it becomes the one the manager drives. */
    public void setCurrent(StandardGSYVideoPlayer player) {
        if (current != null && current != player) {
            current.release();
        }
        current = player;
    }

    /** Called by a player view that enters or leaves window fullscreen. */
    public void setFullscreen(StandardGSYVideoPlayer player) {
        fullscreen = player;
    }

    public void start() {
        if (current != null) {
            current.onVideoResume();
        }
    }

    public void pause() {
        if (current != null) {
            current.onVideoPause();
        }
    }

    public boolean isPlaying() {
        return current != null && current.isPlaying();
    }

    /** The length of the video in ms: 0, as nothing decodes the video here. */
    public long getDuration() {
        return current == null ? 0 : current.getDuration();
    }

    public static void onPause() {
        INSTANCE.pausedInBackground = INSTANCE.isPlaying();
        INSTANCE.pause();
    }

    public static void onResume() {
        if (INSTANCE.pausedInBackground) {
            INSTANCE.pausedInBackground = false;
            INSTANCE.start();
        }
    }

    public static void releaseAllVideos() {
        if (INSTANCE.current != null) {
            INSTANCE.current.release();
            INSTANCE.current = null;
        }
        INSTANCE.pausedInBackground = false;
    }

    /** Leaves window fullscreen if a player is in it; true when it was. */
    public static boolean backFromWindowFull(Context context) {
        if (INSTANCE.fullscreen == null) {
            return false;
        }
        INSTANCE.fullscreen.quitWindowFullscreen();
        return true;
    }
}
