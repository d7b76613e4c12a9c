package com.netease.nimlib.sdk.avchat;

import com.netease.nimlib.sdk.RequestCallback;

/** Stand-in for the NetEase call SDK's AVChatCallback: the outcome of a call request. */
public interface AVChatCallback<T> extends RequestCallback<T> {
}
