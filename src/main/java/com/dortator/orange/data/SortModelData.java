/*
 * Holds one picker row as public fields with a getter and setter each; person fields (nickname,
 * uid, thumb) and topic fields (name, topic_id, img, tstatus) share the one class and nothing
 * links them.
 */
package com.dortator.orange.data;

/** A row of the pinyin-sorted friend or topic pickers, with its index letter and picked state. */
public class SortModelData {
	public String nickname;
	public String uid;
	public String thumb;
	/**
	 * The picked flag; false until set.
	 */
	public boolean status;
	/**
	 * The letter the list groups and indexes this row under.
	 */
	public String sortLetters;
	public String name;
	public String topic_id;
	public String img;
	public String tstatus;

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	/**
	 * getStatus and isStatus return the same flag, so callers expecting either accessor style read
	 * one value.
	 */
	public boolean getStatus() {
		return status;
	}

	public boolean isStatus() {
		return status;
	}

	public void setStatus(boolean status) {
		this.status = status;
	}

	public String getSortLetters() {
		return sortLetters;
	}

	public void setSortLetters(String sortLetters) {
		this.sortLetters = sortLetters;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTstatus() {
		return tstatus;
	}

	public void setTstatus(String tstatus) {
		this.tstatus = tstatus;
	}
}
