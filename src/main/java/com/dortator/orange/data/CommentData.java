/*
 * One comment in a comment list: its ids and layer, the author fields, the text and image arrays,
 * the counts, and the replies under it as ReplyData entries.
 */
package com.dortator.orange.data;

import java.util.List;

public class CommentData {
	public int cid;
	public int sid;
	public int layer;
	public int id;
	public String uid;
	public String thumb;
	public String nickname;
	public String sex;
	public String local;
	public String date;
	public String content;
	public int is_top;
	public String[] img;
	public String[] yimg;
	public int reply_num;
	public int praise_num;
	public String level;
	public String tid;
	public List<ReplyData> reply_list;

}
