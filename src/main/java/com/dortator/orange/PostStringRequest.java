package com.dortator.orange;

import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/** A form POST: the given fields are the body, answered as a string. */
public class PostStringRequest extends StringRequest {
    private final Map<String, String> params;

    public PostStringRequest(DortaTor activity, int method, String url, Response.Listener<String> listener,
                             Response.ErrorListener errorListener, Map<String, String> params) {
        super(method, url, listener, errorListener);
        this.params = params;
    }

    @Override
    protected Map<String, String> getParams() {
        return params;
    }
}
