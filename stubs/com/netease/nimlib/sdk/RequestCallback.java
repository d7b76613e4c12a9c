package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's request callback (com.netease.nimlib.sdk.RequestCallback). */
public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
