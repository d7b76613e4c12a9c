package com.dortator.orange.data;

import java.util.List;

/**
 * One page of replies.
 */
public class Reply extends DortaTorData {
	public int page_num;
	public List<ReplyData> lists;

}
