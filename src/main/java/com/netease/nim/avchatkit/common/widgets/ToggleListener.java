package com.netease.nim.avchatkit.common.widgets;

import android.view.View;

/** Told when a call screen's toggle button (camera, microphone...) changes state. */
public interface ToggleListener {
    void toggleOn(View v);

    void toggleOff(View v);

    void toggleDisable(View v);
}
