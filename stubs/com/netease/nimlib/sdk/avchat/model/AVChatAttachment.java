package com.netease.nimlib.sdk.avchat.model;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/** Stand-in for the NetEase call SDK's AVChatAttachment: the record of a call in the chat. */
public class AVChatAttachment implements MsgAttachment {
    private final AVChatRecordState state;
    private final int duration;

    public AVChatAttachment(AVChatRecordState state, int duration) {
        this.state = state;
        this.duration = duration;
    }

    public AVChatRecordState getState() {
        return state;
    }

    /** Seconds talked. */
    public int getDuration() {
        return duration;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
