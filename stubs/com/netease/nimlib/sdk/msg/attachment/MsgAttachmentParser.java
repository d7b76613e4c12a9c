package com.netease.nimlib.sdk.msg.attachment;

/** Stand-in for the NetEase IM SDK's MsgAttachmentParser: reads a custom attachment back from its JSON. */
public interface MsgAttachmentParser {
    MsgAttachment parse(String json);
}
