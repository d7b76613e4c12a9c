package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.avchatkit.receiver.CustomAttachParser;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * The app's own message attachments (product, order and video cards, tips, the user's source):
 * sent as {"type":n,"msg":{...}} and read back by {@link CustomAttachParser}.
 */
public abstract class CustomAttachment implements MsgAttachment {
    private final int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /** Reads the "msg" part; a message without one keeps the attachment empty. */
    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract void parseData(JSONObject data);

    protected abstract JSONObject packData();
}
