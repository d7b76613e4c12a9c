package com.dortator.orange;

import org.json.JSONObject;

/**
 * One step run with a request's answer: for a typed request the parsed reply (null on failure),
 * for a plain one the reply's text (null on failure).
 */
public abstract class Action1<T> implements JsonCallback, PlainJsonCallback {

	public abstract void run(T data);

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(Object data, JSONObject json) {
		run((T) data);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBack(com.alibaba.fastjson.JSONObject json) {
		run((T) (json == null ? null : json.toJSONString()));
	}
}
