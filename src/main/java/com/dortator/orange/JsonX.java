package com.dortator.orange;

import com.alibaba.fastjson.JSONObject;

/** Reading a reply's fields: a missing one reads as "". */
public class JsonX {
	public static String getString(JSONObject json, String key) {
		String value = json == null ? null : json.getString(key);
		return value == null ? "" : value;
	}
}
