package com.netease.nimlib.sdk;

/** Stand-in for the NetEase IM SDK's event observer (com.netease.nimlib.sdk.Observer). */
public interface Observer<T> {
    void onEvent(T t);
}
