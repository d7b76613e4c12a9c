package com.netease.nimlib.sdk.friend.constant;

/** Stand-in for the NetEase IM SDK's VerifyType: how a friend is added. */
public enum VerifyType {
    DIRECT_ADD
}
