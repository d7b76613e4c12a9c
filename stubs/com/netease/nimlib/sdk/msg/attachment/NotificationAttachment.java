package com.netease.nimlib.sdk.msg.attachment;

import com.alibaba.fastjson.JSON;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

/** Stand-in for the NetEase IM SDK's NotificationAttachment: what a team notification tells. */
public class NotificationAttachment implements MsgAttachment {
    private final NotificationType type;

    public NotificationAttachment(NotificationType type) {
        this.type = type;
    }

    public NotificationType getType() {
        return type;
    }

    @Override
    public String toJson(boolean send) {
        return JSON.toJSONString(this);
    }
}
