/*
 * Turns a typed request's reply into one call of the JsonCallback: the requesting flag is cleared,
 * the text is read as an org.json object, and it is mapped with fastjson onto the asked class only
 * when res is the string 1.
 */
package com.dortator.orange;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.dortator.orange.data.DortaTorData;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A typed request's reply: the raw reply goes to the callback always, parsed into the asked class
 * only when it says res 1.
 */
public class TypedSuccessListener implements Response.Listener<String> {
    private final DortaTor activity;
    private final Class clazz;
    private final JsonCallback callback;

    public TypedSuccessListener(DortaTor activity, Class clazz, JsonCallback callback) {
        this.activity = activity;
        this.clazz = clazz;
        this.callback = callback;
    }

    @Override
    public void onResponse(String response) {
        activity.requesting = false;
        JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            activity.debugLog("[TypedSuccessListener] not JSON: " + response);
            // Text that is not JSON gives (null, null), the same as TypedErrorListener's network
            // failure, so the callback cannot tell the two apart.
            callback.callBack(null, null);
            return;
        }
        // Example: {"res":"0","msg":"..."} gives data null but still passes json, so the callback
        // can read msg.
        Object data = "1".equals(json.optString("res")) ? JSON.parseObject(response, clazz) : null;
        if (data instanceof DortaTorData)
            ((DortaTorData) data).setRaw(json);
        callback.callBack(data, json);
    }
}
