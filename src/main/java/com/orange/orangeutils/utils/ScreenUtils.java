/*
 * Reads the display width and height in pixels from the system Resources' DisplayMetrics, so
 * callers need no Context.
 */
package com.orange.orangeutils.utils;

import android.content.res.Resources;

/**
 * 屏幕宽高（像素），取自系统的 DisplayMetrics，不需要 Context。
 */
public class ScreenUtils {

    public static int getWindowWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getWindowHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }
}
