/*
 * One reply entry: author fields, a second uid and name pair, and the text.
 */
package com.dortator.orange.data;

public class ReplyData {
	public String id;
	public String uid;
	public String thumb;
	public String nickname;
	public String sex;
	public String replyuid;
	public String replyname;
	public String content;

}
