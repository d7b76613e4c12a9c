package com.netease.nim.avchatkit.common.util;

import android.content.Context;

/**
 * Screen measures the call kit's screens need.
 */
public class ScreenUtil {

    /** The status bar's height in px, from the system's dimension (0 when it has none). */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
