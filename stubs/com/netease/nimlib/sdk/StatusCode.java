package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's login status (com.netease.nimlib.sdk.StatusCode). */
public enum StatusCode {
    UNLOGIN, NET_BROKEN, CONNECTING, LOGINING, LOGINED, PWD_ERROR;

    /** True for states the SDK gives up on (a refused account or token). */
    public boolean wontAutoLogin() {
        return this == PWD_ERROR;
    }
}
