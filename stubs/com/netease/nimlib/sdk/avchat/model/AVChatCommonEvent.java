package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's AVChatCommonEvent: something the other side of a call did (hung up). */
public class AVChatCommonEvent {
    private final long chatId;
    private final String account;

    public AVChatCommonEvent(long chatId, String account) {
        this.chatId = chatId;
        this.account = account;
    }

    public long getChatId() {
        return chatId;
    }

    public String getAccount() {
        return account;
    }
}
