package com.dortator.orange;

import org.json.JSONObject;

/** A typed request's answer: success with the parsed reply, or failure (with the reply if one came). */
public abstract class LoadingResponse<T> implements JsonCallback {

	public abstract void onSuccess(Response response, T result);

	public abstract void onFail(Throwable e, Response response);

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object data, JSONObject json) {
		if (data != null)
			onSuccess(new Response(json), (T) data);
		else
			onFail(new Exception(json == null ? "no reply" : json.optString("msg")), new Response(json));
	}
}
