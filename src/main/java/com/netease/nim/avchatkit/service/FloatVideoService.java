/*
 * A started, not bound, Android service that keeps a floating call window on screen. Each start
 * command stores its intent in a FloatWindowManager and shows the window again. The intent's
 * extras later reopen AVChatActivity when the window is clicked or when the peer switches the call
 * from audio to video. The hang-up and control observers are registered in onCreate and removed in
 * onDestroy using the same instances. The static isStarted flag is true only between those two
 * calls.
 */
package com.netease.nim.avchatkit.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.floatview.FloatViewListener;
import com.netease.nim.avchatkit.floatview.FloatWindowManager;
import com.netease.nim.avchatkit.floatview.IFloatView;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

public class FloatVideoService extends Service {
    /**
     * Set in onCreate and cleared in onDestroy, so other code can check whether an instance is
     * running.
     */
    public static boolean isStarted = false;

    protected FloatWindowManager floatWindowManager;

    /**
     * Dismisses with argument 1, while closing from the window or after a click passes 0.
     */
    Observer<AVChatCommonEvent> callHangupObserver = new Observer<AVChatCommonEvent>() {
        @Override
        public void onEvent(AVChatCommonEvent avChatHangUpInfo) {
            // 挂断时销毁窗口
            floatWindowManager.dismissFloatWindow(1);
        }
    };

    Observer<AVChatControlEvent> callControlObserver = new Observer<AVChatControlEvent>() {
        @Override
        public void onEvent(AVChatControlEvent notification) {
            handleCallControl(notification);
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        isStarted = true;
        registerObserves(true);
        floatWindowManager = new FloatWindowManager();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the stored data unchanged, but the window is still shown.
        if (intent != null) {
            floatWindowManager.setData(intent);
        }
        showFloatWindow();
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStarted = false;
        // Passing false with the same observer instances removes the registrations made in
        // onCreate.
        registerObserves(false);
        destroyWindow();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private void registerObserves(boolean register) {
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register);
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register);
    }

    private void handleCallControl(AVChatControlEvent notification) {
        // Control events that belong to a chat other than the current one are ignored.
        if (AVChatManager.getInstance().getCurrentChatId() != notification.getChatId()) {
            return;
        }

        // 5: 音频切换到视频
        switch (notification.getControlCommand()) {
            case 5: {
                incomingAudioToVideo();
            }
            break;
        }
    }

    // 浮窗类型
    protected int floatWindowType = 12;
    /**
     * Wraps showFloatWindow as a Runnable so the window can be shown again from code that takes
     * one.
     */
    protected final Runnable floatWindowRunnable = new Runnable() {
        @Override
        public void run() {
            showFloatWindow();
        }
    };

    // 是否显示悬浮窗
    protected boolean isShowFloatWindow() {
        // Hook that subclasses can override; this class does not read it, nor isShowTitle.
        return true;
    }
    protected boolean isShowTitle() {
        return false;
    }

    protected void showFloatWindow() {
        floatWindowManager.showFloatWindow(this, floatWindowType);
        // The listener is attached again after every show, because the view is fetched from the
        // manager each time; if no view exists yet, this step does nothing.
        addFloatWindowClickListener();
    }

    protected void closeFloatWindow() {
        if (floatWindowManager != null) {
            floatWindowManager.dismissFloatWindow(0);
        }
    }

    private void addFloatWindowClickListener() {

        IFloatView floatView = floatWindowManager.getFloatView();
        if (floatView == null) {
            return;
        }
        floatView.setFloatViewListener(new FloatViewListener() {
            @Override
            public void onClose() {
                closeFloatWindow();
            }

            @Override
            public void onClick() {
                onFloatWindowClick();
            }

            @Override
            public void onMoved() {
                Log.d("dq", "onMoved");
            }

            @Override
            public void onDragged() {
                Log.d("dq", "onDragged");
            }
        });
    }

    protected void onFloatWindowClick() {
        // Reopens the call screen from the extras stored by onStartCommand: the AVChatData under
        // "KEY_CALL_CONFIG", the display name, the constant 2, and the call type, which is -1 if
        // absent. The window is closed even when no data was stored.
        if (floatWindowManager.getData() != null) {
            AVChatActivity.incomingFloat(this,
                    (AVChatData) floatWindowManager.getData().getSerializableExtra("KEY_CALL_CONFIG"),
                    floatWindowManager.getData().getStringExtra("KEY_DISPLAY_NAME"),
                    2,
                    floatWindowManager.getData().getIntExtra("KEY_CALL_TYPE",-1));
        }
        closeFloatWindow();
    }

    // 销毁悬浮窗
    protected void destroyWindow() {
        // With the default type 12, destroying the service does not dismiss the window; only a
        // subclass that sets another type gets it closed here.
        if (floatWindowType != 12) {
            closeFloatWindow();
        }
    }

    private void incomingAudioToVideo() {
        // Same path as a window click, but passes 4 instead of 2, then closes the window.
        if (floatWindowManager.getData() != null) {
            AVChatActivity.incomingFloat(this,
                    (AVChatData) floatWindowManager.getData().getSerializableExtra("KEY_CALL_CONFIG"),
                    floatWindowManager.getData().getStringExtra("KEY_DISPLAY_NAME"),
                    4,
                    floatWindowManager.getData().getIntExtra("KEY_CALL_TYPE",-1));
        }
        closeFloatWindow();
    }
}
