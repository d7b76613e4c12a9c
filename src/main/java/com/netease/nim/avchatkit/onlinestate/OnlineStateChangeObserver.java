package com.netease.nim.avchatkit.onlinestate;

import java.util.Set;

/** Told which accounts' online state changed. */
public interface OnlineStateChangeObserver {
    void onlineStateChange(Set<String> accounts);
}
