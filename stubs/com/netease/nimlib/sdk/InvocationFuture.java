package com.netease.nimlib.sdk;

import com.netease.nimlib.NimCloud;

/**
 * Stand-in for the NetEase IM SDK's InvocationFuture: the outcome of a request to the in-process
 * cloud, known at once, handed to the callback on the main looper as the SDK does.
 */
public class InvocationFuture<T> {
    private final int code;
    private final T result;

    /** code 200 is success with result; any other code is a failure. */
    public InvocationFuture(int code, T result) {
        this.code = code;
        this.result = result;
    }

    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NimCloud.post(() -> {
            if (code == 200) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
