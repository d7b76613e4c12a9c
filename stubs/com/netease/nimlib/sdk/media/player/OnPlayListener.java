package com.netease.nimlib.sdk.media.player;

/** Stand-in for the NetEase IM SDK's audio player listener. */
public interface OnPlayListener {
    void onPrepared();

    void onCompletion();

    void onInterrupt();

    void onError(String error);

    /** Called about twice a second while playing, with the position in ms. */
    void onPlaying(long curPosition);
}
