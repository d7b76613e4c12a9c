package com.netease.nimlib.sdk.uinfo.model;

/** Stand-in for the NetEase IM SDK's UserInfo: an account's name and avatar. */
public interface UserInfo {
    String getAccount();

    String getName();

    String getAvatar();
}
