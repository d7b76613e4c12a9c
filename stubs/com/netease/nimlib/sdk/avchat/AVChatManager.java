package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.NimCloud;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatData;
import com.netease.nimlib.sdk.avchat.model.AVChatSurfaceViewRenderer;

/**
 * Stand-in for the NetEase call SDK's AVChatManager. A call is a device (camera, microphone, media
 * network): this one keeps the call's state only. A call starts and ends, the peer's hang-up or
 * control command reaches the observers ({@link NimCloud#hangUpAs}, {@link NimCloud#controlAs}),
 * and its end leaves a call record in the P2P chat of both sides. No media flows.
 */
public class AVChatManager {
    private static final AVChatManager instance = new AVChatManager();

    public static AVChatManager getInstance() {
        return instance;
    }

    /** Calls the account: the call is made and rings until one side hangs up. */
    public void call2(String account, AVChatType type, AVChatCallback<AVChatData> callback) {
        NimCloud.call(account, type).setCallback(callback);
    }

    public void hangUp2(long chatId, AVChatCallback<Void> callback) {
        NimCloud.hangUp(chatId).setCallback(callback);
    }

    /** The id of the call in progress, 0 when there is none. */
    public long getCurrentChatId() {
        return NimCloud.currentCall() == null ? 0 : NimCloud.currentCall().getChatId();
    }

    public void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        NimCloud.observe(NimCloud.HANG_UP, observer, register);
    }

    public void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        NimCloud.observe(NimCloud.CALL_CONTROL, observer, register);
    }

    public boolean setupLocalVideoRender(AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean setupRemoteVideoRender(String account, AVChatSurfaceViewRenderer render, boolean mirror, int scalingType) {
        return true;
    }

    public boolean enableVideo() {
        return true;
    }

    public boolean disableVideo() {
        return true;
    }

    public boolean startVideoPreview() {
        return true;
    }

    public boolean stopVideoPreview() {
        return true;
    }

    public boolean isLocalVideoMuted() {
        return NimCloud.localVideoMuted();
    }

    public void muteLocalVideo(boolean mute) {
        NimCloud.muteLocalVideo(mute);
    }
}
