package com.dortator.orange;

import org.json.JSONObject;

/** A typed request's answer as start/finish steps: finish gets the parsed reply (null on failure). */
public abstract class AsyncDortaTorCallback<T> implements JsonCallback {

	public AsyncDortaTorCallback() {
		onLoadJsonStart();
	}

	public abstract void onLoadJsonStart();

	public abstract void onLoadJsonFinish(T data);

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object data, JSONObject json) {
		onLoadJsonFinish((T) data);
	}
}
