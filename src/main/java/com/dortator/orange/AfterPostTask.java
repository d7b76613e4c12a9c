package com.dortator.orange;

import org.json.JSONObject;

/** A typed POST's answer: the parsed reply, null on failure. */
public abstract class AfterPostTask<T> implements JsonCallback {

	public abstract void afterPost(T data);

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object data, JSONObject json) {
		afterPost((T) data);
	}
}
