package com.netease.nimlib.sdk.auth;

/** Stand-in for the NetEase IM SDK's OnlineClient: another device logged in to the same account. */
public interface OnlineClient {
    int getClientType();

    String getCustomTag();
}
