package com.orange.orangeutils.utils;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * Sharing a link. The share panel of ShareSDK (OnekeyShare) can't run here: this hands the link to
 * the system's share sheet instead.
 */
public final class ShareSdkUtil {

    public static void showOnekeyshare(Context context, String url, String title, String text, String imageUrl) {
        StringBuilder message = new StringBuilder();
        for (String part : new String[]{title, text, url}) {
            if (!TextUtils.isEmpty(part)) {
                message.append(message.length() > 0 ? "\n" : "").append(part);
            }
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, message.toString());
        context.startActivity(Intent.createChooser(send, "分享到"));
    }
}
