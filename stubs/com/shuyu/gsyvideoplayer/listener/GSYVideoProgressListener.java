package com.shuyu.gsyvideoplayer.listener;

/**
 * Stand-in for GSYVideoPlayer (com.shuyu, not served by a registry): hears the playing position
 * once a second. progress and secProgress are percentages, currentPosition and duration in ms.
 */
public interface GSYVideoProgressListener {
    void onProgress(int progress, int secProgress, int currentPosition, int duration);
}
