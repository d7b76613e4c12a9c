package com.netease.nimlib.sdk.friend.constant;

/** Stand-in for the NetEase IM SDK's FriendFieldEnum: the friend fields that can be set. */
public enum FriendFieldEnum {
    ALIAS
}
