package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's MsgDirectionEnum: a message's direction. */
public enum MsgDirectionEnum {
    Out, In
}
