package com.dorronex.polylionrosas.util;

import android.util.Log;

/**
 * Log shortcuts of the device screens, under one tag.
 */
public class L {
    private static final String TAG = "polylion";

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
