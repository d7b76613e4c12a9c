/*
 * Static wrappers that pass tag and message straight to android.util.Log at debug and info level.
 */
package com.netease.nim.avchatkit.common.log;

import android.util.Log;

/** The call kit's debug log. */
public class LogUtil {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
