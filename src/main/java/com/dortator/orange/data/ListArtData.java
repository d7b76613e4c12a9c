/*
 * One entry of a ListArt reply, also stored as a row of the ListArtData table. The row has a
 * generated id key, text and author columns, agree counts, and two string arrays saved as
 * serialized blobs. share_list is a foreign reference, so the table stores only the id of the
 * linked Share row. OrmliteHelper drops and recreates this table on every schema upgrade.
 */
package com.dortator.orange.data;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Arrays;

@DatabaseTable
public class ListArtData {
	/**
	 * Assigned by the database on insert; it is separate from the reply's tid.
	 */
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public int tid;
	@DatabaseField
	public String topic_id;
	@DatabaseField
	public int cid;
	@DatabaseField
	public String title;
	@DatabaseField
	public String date;
	@DatabaseField
	public int is_essence;
	@DatabaseField
	public int is_top;
	@DatabaseField
	public String content;
	/**
	 * SERIALIZABLE stores the whole array as Java-serialized bytes, so queries cannot filter on
	 * its contents.
	 */
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public String[] img;
	@DatabaseField(dataType = DataType.SERIALIZABLE)
	public String[] yimg;
	@DatabaseField
	public int praise_num;
	@DatabaseField
	public int comment_num;
	@DatabaseField
	public String uid;
	@DatabaseField
	public String thumb;
	@DatabaseField
	public String name;
	@DatabaseField
	public String nickname;
	@DatabaseField
	public String sex;
	@DatabaseField
	public String local;
	@DatabaseField
	public String index;
	@DatabaseField
	public String type;
	@DatabaseField
	public String sid;
	@DatabaseField
	public String level;
	@DatabaseField
	public String status;
	@DatabaseField
	public String agreed;
	@DatabaseField
	public String not_agreed;
	@DatabaseField
	public String answer;
	@DatabaseField
	public String answer_name;
	@DatabaseField
	public String img_type;
	@DatabaseField
	public String check;
	@DatabaseField
	public String vip;
	/**
	 * As an ORMLite foreign field, only the Share's id is written here. A queried row's share_list
	 * carries just that id until it is refreshed, and the Share must already have an id when this
	 * row is saved.
	 */
	@DatabaseField(foreign = true)
	public Share share_list;

	/**
	 * Leaves out topic_id, cid, name, status and check.
	 */
	@Override
	public String toString() {
		return "ListArtData [id=" + id + ", tid=" + tid + ", title=" + title
				+ ", date=" + date + ", is_essence=" + is_essence + ", is_top="
				+ is_top + ", content=" + content + ", img="
				+ Arrays.toString(img) + ", yimg=" + Arrays.toString(yimg)
				+ ", praise_num=" + praise_num + ", comment_num="
				+ comment_num + ", uid=" + uid + ", thumb=" + thumb
				+ ", nickname=" + nickname + ", sex=" + sex + ", local=" + local
				+ ", index=" + index + ", type=" + type + ", sid=" + sid
				+ ", level=" + level + ", agreed=" + agreed + ", not_agreed="
				+ not_agreed + ", answer=" + answer + ", answer_name="
				+ answer_name + ", img_type=" + img_type + ", vip=" + vip
				+ ", share_list=" + share_list + "]";
	}
}
