package com.dortator.orange.util;

import com.orange.orangeutils.network.HttpLoggingInterceptor;

/** Signs a request URL for the backend: the same sign the app's network layer adds (sign(url)). */
public class RequestSigner extends HttpLoggingInterceptor {
}
