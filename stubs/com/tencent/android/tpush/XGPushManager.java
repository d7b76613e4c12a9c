package com.tencent.android.tpush;

import android.content.Context;

/**
 * Stand-in for Tencent XG push (com.tencent.android.tpush, not served by a registry). Push is a
 * service that can't be had here: registering does nothing, and no message ever arrives.
 */
public class XGPushManager {
    public static void registerPush(Context context) {
    }
}
