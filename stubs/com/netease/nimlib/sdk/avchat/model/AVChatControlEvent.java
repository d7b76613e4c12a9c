package com.netease.nimlib.sdk.avchat.model;

/** Stand-in for the NetEase call SDK's AVChatControlEvent: a control command from the other side (5: audio to video). */
public class AVChatControlEvent extends AVChatCommonEvent {
    private final byte controlCommand;

    public AVChatControlEvent(long chatId, String account, byte controlCommand) {
        super(chatId, account);
        this.controlCommand = controlCommand;
    }

    public byte getControlCommand() {
        return controlCommand;
    }
}
