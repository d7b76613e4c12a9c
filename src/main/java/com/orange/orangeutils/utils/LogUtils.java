/*
 * Writes info-level log lines only when the application config reports debug mode; i uses a fixed
 * tag, while d takes its tag from the caller.
 */
package com.orange.orangeutils.utils;

import android.util.Log;

import com.orange.orangeutils.ConfigApplication;

public class LogUtils {
    public static void i(String info) {
        if (ConfigApplication.getConfigApplication().isDebug()) {
            Log.i("TAG", info);
        }
    }

    public static void d(String stg, String string) {
        if (ConfigApplication.getConfigApplication().isDebug()) {
            Log.i(stg, string);
        }
    }
}
