package com.netease.nimlib.sdk.msg.constant;

/** Stand-in for the NetEase IM SDK's AttachStatusEnum: an attachment's transfer status. */
public enum AttachStatusEnum {
    def, transferred, fail
}
