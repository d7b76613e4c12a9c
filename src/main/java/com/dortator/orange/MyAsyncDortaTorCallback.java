package com.dortator.orange;

import org.json.JSONObject;

/** A typed request's answer in one step: the parsed reply, null on failure. */
public abstract class MyAsyncDortaTorCallback<T> implements JsonCallback {

	public abstract void onHttpResultGetted(T data);

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object data, JSONObject json) {
		onHttpResultGetted((T) data);
	}
}
