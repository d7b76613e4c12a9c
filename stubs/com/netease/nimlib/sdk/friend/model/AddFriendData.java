package com.netease.nimlib.sdk.friend.model;

import com.netease.nimlib.sdk.friend.constant.VerifyType;

/** Stand-in for the NetEase IM SDK's AddFriendData: whom to add, and how. */
public class AddFriendData {
    private final String account;

    public AddFriendData(String account, VerifyType verifyType, String message) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }
}
