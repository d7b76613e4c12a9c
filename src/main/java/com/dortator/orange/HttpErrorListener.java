/*
 * Volley error side of a plain request. It clears the activity's requesting flag, logs the URL
 * with the error, reports both with the HTTP status, and passes null on, so callers treat it like
 * any missing reply.
 */
package com.dortator.orange;

import com.android.volley.Response;
import com.android.volley.VolleyError;

/** A plain GET failed: it is reported to the backend and the callback gets null. */
public class HttpErrorListener implements Response.ErrorListener {
    private final DortaTor activity;
    private final String url;
    private final PlainJsonCallback callback;

    public HttpErrorListener(DortaTor activity, String url, PlainJsonCallback callback) {
        this.activity = activity;
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        activity.requesting = false;
        activity.debugLog("[volley] " + url + " " + error);
        // Failures with no HTTP reply, such as timeouts or no connection, carry no networkResponse
        // and are reported as status 0.
        activity.reportVolleyError(url, error.networkResponse == null ? 0 : error.networkResponse.statusCode);
        callback.callBack(null);
    }
}
