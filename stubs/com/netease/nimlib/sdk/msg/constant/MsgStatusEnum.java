package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's MsgStatusEnum: a message's status. */
public enum MsgStatusEnum {
    sending, success, fail, unread, read
}
