package cn.sharesdk.framework;

import android.content.Context;

/** Stand-in for ShareSDK: the platforms of the third-party sign-in, none of them authorised here. */
public class ShareSDK {

    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(name);
    }
}
