package com.tencent.android.tpush;

import android.content.Context;

/** Stand-in for Tencent XG push: there is no push service here, registering does nothing. */
public class XGPushManager {
    public static void registerPush(Context context) {
    }
}
