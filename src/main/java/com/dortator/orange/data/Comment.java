package com.dortator.orange.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

/**
 * One page of comments plus the total comment_num.
 */
public class Comment extends DortaTorData {
	public String muid;
	public int comment_num;
	public int page_num;
	public List<CommentData> lists;
	/** The page as it came, for the comment list (which reads it as org.json). */
	@JSONField(deserialize = false)
	public transient org.json.JSONObject result;

	@Override
	public void setRaw(org.json.JSONObject raw) {
		super.setRaw(raw);
		result = raw;
	}

}
