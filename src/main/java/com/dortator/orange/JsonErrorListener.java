/*
 * Volley error side of getJsonData. It clears the requesting flag so checks such as
 * LastItemListener's stop skipping, then passes null data and null json, which means no reply
 * came.
 */
package com.dortator.orange;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** getJsonData failed: the callback gets no data. */
public class JsonErrorListener implements Response.ErrorListener {
    private final DortaTor activity;
    private final JsonCallback callback;

    public JsonErrorListener(DortaTor activity, JsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.requesting = false;
        callback.callBack(null, null);
    }
}
