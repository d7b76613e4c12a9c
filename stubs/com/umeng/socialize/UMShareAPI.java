package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Collections;

/**
 * Stand-in for Umeng share's sign-in with WeChat, Weibo and QQ. No platform app is installed here,
 * so a sign-in is answered as not authorised (cancelled), and removing an authorisation succeeds.
 */
public final class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onCancel(platform, 0);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) {
            listener.onComplete(platform, 1, Collections.<String, String>emptyMap());
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
