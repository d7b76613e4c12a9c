package com.dortator.orange;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.volley.Response;

/** A plain request's reply, parsed with fastjson (null when it is no JSON object), or as text for a step that reads text. */
@SuppressWarnings("unchecked")
public class HttpSuccessListener implements Response.Listener<String> {
    private final DortaTor activity;
    private final PlainJsonCallback callback;

    public HttpSuccessListener(DortaTor activity, PlainJsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        activity.requesting = false;
        if (callback instanceof Action1) {
            // A step that reads the reply's text gets it as it came (a list may come as a bare array).
            ((Action1<String>) callback).run(response);
            return;
        }
        JSONObject json = null;
        try {
            json = JSON.parseObject(response);
        } catch (RuntimeException e) {
            activity.debugLog("[HttpSuccessListener] not JSON: " + response);
        }
        callback.callBack(json);
    }
}
