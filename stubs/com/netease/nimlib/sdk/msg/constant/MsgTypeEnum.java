package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's MsgTypeEnum: the message types (undef for an empty anchor message). */
public enum MsgTypeEnum {
    undef, text, image, audio, video, file, avchat, notification, custom
}
