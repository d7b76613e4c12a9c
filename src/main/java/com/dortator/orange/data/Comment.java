package com.dortator.orange.data;

import java.util.List;

/**
 * One page of comments plus the total comment_num.
 */
public class Comment extends DortaTorData {
	public String muid;
	public int comment_num;
	public int page_num;
	public List<CommentData> lists;

}
