package com.dortator.orange.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of replies.
 */
public class Reply extends DortaTorData {
	public int page_num;
	public List<ReplyData> lists;
	public String count;
	/** The newest replies, as the comment list shows them. */
	@JSONField(deserialize = false)
	public transient org.json.JSONArray replynew;

	@Override
	public void setRaw(org.json.JSONObject raw) {
		super.setRaw(raw);
		replynew = raw.optJSONArray("replynew");
	}

}
