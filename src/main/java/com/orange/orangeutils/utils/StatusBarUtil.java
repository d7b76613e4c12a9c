/*
 * Switches an Activity's status bar between a see-through one drawn over the content and the
 * normal one, using the status bar color API on Lollipop and later and the translucent-status
 * window flag on older systems.
 */
package com.orange.orangeutils.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 沉浸式状态栏：内容延伸到状态栏下，状态栏透明。
 */
public class StatusBarUtil {

    public static void setStatusBarTranslucent(Activity activity, boolean translucent) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // While FLAG_TRANSLUCENT_STATUS is set, the color given to setStatusBarColor is not
            // used, so it is cleared first.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            if (translucent) {
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                // LAYOUT_FULLSCREEN lets the content run under the status bar, and LAYOUT_STABLE
                // keeps the insets the same when system bars change.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                // Resets the system UI flags, so the content is laid out below the status bar
                // again.
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        } else if (translucent) {
            // Before Lollipop this flag is the only way to get a see-through bar, and passing
            // false there leaves the window unchanged.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }
}
