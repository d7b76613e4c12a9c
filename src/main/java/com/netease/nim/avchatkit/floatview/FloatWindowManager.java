package com.netease.nim.avchatkit.floatview;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.WindowManager;

import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * Shows the call's floating window above the apps, from the call the service was started with
 * (extras KEY_CALL_CONFIG, KEY_DISPLAY_NAME, KEY_CALL_TYPE), and takes it away.
 */
public class FloatWindowManager {
    private Intent data;
    private WindowManager windowManager;
    private FloatCallView floatView;

    public void setData(Intent data) {
        this.data = data;
    }

    public Intent getData() {
        return data;
    }

    public IFloatView getFloatView() {
        return floatView;
    }

    /** Shows the window of the given kind (12: the call window) once; a shown one stays. */
    public void showFloatWindow(Context context, int type) {
        if (floatView != null || data == null) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        floatView = new FloatCallView(context, windowManager, params,
                (AVChatData) data.getSerializableExtra("KEY_CALL_CONFIG"), data.getStringExtra("KEY_DISPLAY_NAME"),
                data.getIntExtra("KEY_CALL_TYPE", -1));
        windowManager.addView(floatView, params);
    }

    /** Takes the window away; reason 0: closed or opened by the user, 1: the call was hung up. */
    public void dismissFloatWindow(int reason) {
        if (floatView != null) {
            floatView.release();
            windowManager.removeView(floatView);
            floatView = null;
        }
    }
}
