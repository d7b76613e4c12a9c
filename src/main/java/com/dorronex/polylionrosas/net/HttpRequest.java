package com.dorronex.polylionrosas.net;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Blocking HTTP calls of the firmware check; run them off the main thread.
 */
public class HttpRequest {
    private static final OkHttpClient client = new OkHttpClient();

    /** POSTs the body and returns the answer's text; a failed call throws. */
    public static String post(String url, RequestBody body) throws Exception {
        Request request = new Request.Builder().url(url).post(body).build();
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                throw new java.io.IOException("HTTP " + response.code());
            }
            return response.body().string();
        }
    }
}
