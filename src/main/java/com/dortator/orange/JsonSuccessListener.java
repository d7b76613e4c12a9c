package com.dortator.orange;

import com.android.volley.Response;

import org.json.JSONObject;

/** getJsonData's reply: handed on as it came, with the reply itself as data. */
public class JsonSuccessListener implements Response.Listener<JSONObject> {
    private final DortaTor activity;
    private final JsonCallback callback;

    public JsonSuccessListener(DortaTor activity, JsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onResponse(JSONObject response) {
        activity.requesting = false;
        callback.callBack(response, response);
    }
}
