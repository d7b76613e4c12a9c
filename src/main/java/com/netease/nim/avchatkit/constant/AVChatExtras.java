package com.netease.nim.avchatkit.constant;

/** Intent extras of the call and chat screens. */
public class AVChatExtras {
    /** The other side's IM account (the chat's session id). */
    public static final String EXTRA_ACCOUNT = "account";
}
