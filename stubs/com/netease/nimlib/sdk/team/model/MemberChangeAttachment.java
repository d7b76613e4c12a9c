package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.NotificationType;

import java.util.List;

/** Stand-in for the NetEase IM SDK's MemberChangeAttachment: members invited to or removed from a team. */
public class MemberChangeAttachment extends NotificationAttachment {
    private final List<String> targets;

    public MemberChangeAttachment(NotificationType type, List<String> targets) {
        super(type);
        this.targets = targets;
    }

    public List<String> getTargets() {
        return targets;
    }
}
