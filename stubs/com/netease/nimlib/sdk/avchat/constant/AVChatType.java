package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in for the NetEase call SDK's AVChatType: audio or video call, with its int value. */
public enum AVChatType {
    AUDIO(1), VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
