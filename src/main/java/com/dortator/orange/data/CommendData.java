/*
 * Plain holder for one listed user's uid, thumbnail and nickname.
 */
package com.dortator.orange.data;

public class CommendData {
	public String uid;
	public String thumb;
	public String nickname;
}
