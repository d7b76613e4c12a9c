package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Cached blacklist row; id is generated locally and is separate from uid.
 */
@DatabaseTable
public class BlackListData {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String uid;
	@DatabaseField
	public String date;
	@DatabaseField
	public String nickname;
	@DatabaseField
	public String sex;
	@DatabaseField
	public String thumb;
	@DatabaseField
	public String signature;

}
