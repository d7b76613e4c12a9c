package com.dortator.orange.data;

/**
 * Base for server responses; subclasses add payload fields next to res and isset.
 */
public class DortaTorData {
	public int res;
	public int isset;
	/** Whether the request succeeded (res 1, or a "result" flag the reply sets). */
	public boolean result;
	public boolean verification;
	public String content;
	/** The reply as it came, for what the fields above don't hold. */
	transient org.json.JSONObject raw;

	/** Keeps the reply this data was read from. */
	public void setRaw(org.json.JSONObject raw) {
		this.raw = raw;
		if ("1".equals(raw.optString("res")))
			result = true;
	}

	/** The reply's list (lists). */
	public org.json.JSONArray getJsonArray() {
		return raw == null ? null : raw.optJSONArray("lists");
	}

	public org.json.JSONArray getJsonArray0() {
		return getJsonArray();
	}

	@Override
	public String toString() {
		return "DortaTorData [res=" + res + ", isset=" + isset + "]";
	}

}
