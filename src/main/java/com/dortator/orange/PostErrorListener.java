package com.dortator.orange;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * A plain POST failed: the callback gets null. Not reported, since the error report is itself such
 * a POST.
 */
public class PostErrorListener implements Response.ErrorListener {
    private final DortaTor activity;
    private final PlainJsonCallback callback;

    public PostErrorListener(DortaTor activity, String url, PlainJsonCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.requesting = false;
        callback.callBack(null);
    }
}
