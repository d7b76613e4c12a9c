package com.netease.nimlib.sdk.msg.model;

import java.util.List;

/**
 * Stand-in for the NetEase IM SDK's MemberPushOption: the team members a message is pushed to (the
 * stand-in has no push; the option travels with the message).
 */
public class MemberPushOption {
    private boolean forcePush;
    private String forcePushContent;
    private List<String> forcePushList;

    public void setForcePush(boolean forcePush) {
        this.forcePush = forcePush;
    }

    public void setForcePushContent(String forcePushContent) {
        this.forcePushContent = forcePushContent;
    }

    public void setForcePushList(List<String> forcePushList) {
        this.forcePushList = forcePushList;
    }
}
