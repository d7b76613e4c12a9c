package com.netease.nimlib.sdk.avchat.constant;

/** Stand-in for the NetEase IM SDK's AVChatRecordState: how a call ended, as its record in the chat tells. */
public enum AVChatRecordState {
    Success, Missed, Rejected
}
