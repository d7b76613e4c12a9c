package com.netease.nim.avchatkit.controll;

import android.content.Context;
import android.widget.Toast;

import com.netease.nimlib.sdk.avchat.AVChatCallback;
import com.netease.nimlib.sdk.avchat.AVChatManager;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatData;

/**
 * One call as a screen sees it: making it, hanging it up, and the base of its timer (on the
 * elapsed-realtime clock, 0 until a timer is first shown).
 */
public class AVChatController {
    private final Context context;
    private AVChatData avChatData;
    private long timeBase;

    public AVChatController(Context context, AVChatData avChatData) {
        this.context = context;
        this.avChatData = avChatData;
    }

    public AVChatData getAvChatData() {
        return avChatData;
    }

    public long getTimeBase() {
        return timeBase;
    }

    public void setTimeBase(long timeBase) {
        this.timeBase = timeBase;
    }

    /** Calls the account; then runs started, or tells the user the call could not be made and runs failed. */
    public void outgoingCall(String account, AVChatType type, Runnable started, Runnable failed) {
        AVChatManager.getInstance().call2(account, type, new AVChatCallback<AVChatData>() {
            @Override
            public void onSuccess(AVChatData data) {
                avChatData = data;
                started.run();
            }

            @Override
            public void onFailed(int code) {
                Toast.makeText(context, "呼叫失败", Toast.LENGTH_SHORT).show();
                failed.run();
            }

            @Override
            public void onException(Throwable exception) {
                onFailed(-1);
            }
        });
    }

    public void hangUp() {
        if (avChatData != null) {
            AVChatManager.getInstance().hangUp2(avChatData.getChatId(), null);
        }
    }
}
