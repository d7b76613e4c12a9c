package com.dortator.orange;

import org.json.JSONObject;

/** A request's raw reply (null when none came), as LoadingResponse hands it on. */
public class Response {
	public final JSONObject json;

	public Response(JSONObject json) {
		this.json = json;
	}
}
