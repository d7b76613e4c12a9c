/*
 * Builds the form POST that carries a typed request's parameters; it adds nothing of its own and
 * hands every argument unchanged to PostStringRequest.
 */
package com.dortator.orange;

import com.android.volley.Response;

import java.util.Map;

/** The form POST of a typed request. */
public class TypedPostStringRequest extends PostStringRequest {
    public TypedPostStringRequest(DortaTor activity, int method, String url, Response.Listener<String> listener,
                                  Response.ErrorListener errorListener, Map<String, String> params) {
        super(activity, method, url, listener, errorListener, params);
    }
}
