package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's MsgAttachment: what a message carries besides its text. */
public interface MsgAttachment {
    /** The attachment as the JSON sent to the other side. */
    String toJson(boolean send);
}
