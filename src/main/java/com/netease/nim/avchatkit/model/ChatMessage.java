package com.netease.nim.avchatkit.model;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

/** EventBus event: messages that reached this account (or that it sent from outside the chat). */
public class ChatMessage {
    public List<IMMessage> imMessageList;

    public ChatMessage(List<IMMessage> imMessageList) {
        this.imMessageList = imMessageList;
    }
}
