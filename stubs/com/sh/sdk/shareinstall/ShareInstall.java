package com.sh.sdk.shareinstall;

import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the ShareInstall SDK (install attribution: the parameters of the link the app was
 * installed or opened from). Here the parameters come from the starting Intent's link (its query),
 * as a JSON object text; with no link the listener gets "".
 */
public final class ShareInstall {

    public interface OnGetInfoListener {
        void onGetInfo(String data);
    }

    private static final ShareInstall INSTANCE = new ShareInstall();

    public static ShareInstall getInstance() {
        return INSTANCE;
    }

    public void getInfo(Intent intent, OnGetInfoListener listener) {
        Uri link = intent == null ? null : intent.getData();
        if (link == null || link.getQueryParameterNames().isEmpty()) {
            listener.onGetInfo("");
            return;
        }
        JSONObject data = new JSONObject(true);
        for (String name : link.getQueryParameterNames()) {
            data.put(name, link.getQueryParameter(name));
        }
        listener.onGetInfo(data.toJSONString());
    }
}
