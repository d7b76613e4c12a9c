/*
 * Builds the floating call window's contents and turns touches on it into close, click, move and
 * drag events for a FloatViewListener. The constructor inflates the layout and creates either the
 * audio UI or the video UI by call type, sharing one AVChatController over the call data. Touch
 * handling keeps the down point and the window position taken from the layout params. A move past
 * the system touch slop shifts those params and pushes them to the WindowManager.
 * FloatWindowManager calls release before removing the view, so the timer or video stops first.
 */
package com.netease.nim.avchatkit.floatview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.netease.nim.avchatkit.AVChatKit;
import com.netease.nim.avchatkit.R;
import com.netease.nim.avchatkit.controll.AVChatController;
import com.netease.nim.avchatkit.ui.FloatAVChatAudioUI;
import com.netease.nim.avchatkit.ui.FloatAVChatVideoUI;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * The call shrunk to a small window above the apps: the video (own preview, the other side once
 * connected) or, for an audio call, the call's timer. A tap reopens the call screen, the cross
 * closes the window, a drag moves it.
 */
public class FloatCallView extends FrameLayout implements IFloatView {
    private final WindowManager windowManager;
    /**
     * The same params object the window was added with, so changing x and y and calling
     * updateViewLayout moves the window.
     */
    private final WindowManager.LayoutParams params;
    /**
     * Density-scaled pixels; movement up to this distance still counts as a tap.
     */
    private final int touchSlop;
    /**
     * Exactly one of videoUI and audioUI is non-null, chosen in the constructor.
     */
    private final FloatAVChatVideoUI videoUI;
    private final FloatAVChatAudioUI audioUI;
    private FloatViewListener listener;
    /**
     * downX and downY are raw screen coordinates at ACTION_DOWN; startX and startY are the
     * window's params position at that moment.
     */
    private float downX;
    private float downY;
    private int startX;
    private int startY;
    /**
     * Set once a move passes the slop, and on ACTION_UP it decides between drag and click.
     */
    private boolean dragged;

    public FloatCallView(Context context, WindowManager windowManager, WindowManager.LayoutParams params,
                         AVChatData data, String displayName, int callType) {
        super(context);
        this.windowManager = windowManager;
        this.params = params;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        LayoutInflater.from(context).inflate(R.layout.avchat_float_window, this);
        // The listener may still be null before setFloatViewListener runs, and the tap is then
        // ignored.
        findViewById(R.id.avchat_float_close).setOnClickListener(v -> {
            if (listener != null) {
                listener.onClose();
            }
        });
        AVChatController controller = new AVChatController(context, data);
        // Any other call type, including the -1 a missing extra gives, takes the video branch.
        if (callType == AVChatType.AUDIO.getValue()) {
            videoUI = null;
            audioUI = new FloatAVChatAudioUI(context, this, displayName, controller);
            audioUI.showAudioInitLayout();
        } else {
            audioUI = null;
            videoUI = new FloatAVChatVideoUI(context, this, data, displayName, controller);
            videoUI.showVideoInitLayout();
            videoUI.initSmallSurfaceView(AVChatKit.getAccount());
        }
    }

    @Override
    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The down point is recorded here too, because a child such as the close button may take
        // ACTION_DOWN and onTouchEvent then never sees it.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            startX = params.x;
            startY = params.y;
            dragged = false;
        }
        // Intercepts only once a move passes the slop, so taps still reach the close button while
        // a drag starting on it moves the window.
        return event.getActionMasked() == MotionEvent.ACTION_MOVE && moved(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                startX = params.x;
                startY = params.y;
                dragged = false;
                // Returning true on down is what lets this view receive the following move and up
                // events.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Once dragging, the window keeps following the finger without checking the slop
                // again, so moving back inside it doesn't freeze the window.
                if (dragged || moved(event)) {
                    dragged = true;
                    // The new position is an offset from the down point. Down at raw (100,200)
                    // with params (10,40), then a move to (130,190), gives x=40 and y=30.
                    params.x = startX + (int) (event.getRawX() - downX);
                    params.y = startY + (int) (event.getRawY() - downY);
                    windowManager.updateViewLayout(this, params);
                    if (listener != null) {
                        listener.onMoved();
                    }
                }
                return true;
            // ACTION_CANCEL falls to default and reports nothing to the listener.
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    if (dragged) {
                        listener.onDragged();
                    } else {
                        listener.onClick();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * Either axis past the slop is enough; 0 px across and slop+1 px down counts as a move.
     */
    private boolean moved(MotionEvent event) {
        return Math.abs(event.getRawX() - downX) > touchSlop || Math.abs(event.getRawY() - downY) > touchSlop;
    }

    /** Stops the window's timer and video. */
    void release() {
        if (audioUI != null) {
            audioUI.onDestroy();
        }
        if (videoUI != null) {
            videoUI.releaseVideo();
        }
    }
}
