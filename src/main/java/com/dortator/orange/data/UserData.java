package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The logged-in member, as the backend's memberinfo sends it and as it is kept in the database. */
@DatabaseTable
public class UserData {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String uid;
	@DatabaseField
	public String nickname;
	@DatabaseField
	public String level;
	@DatabaseField
	public String money;
	@DatabaseField
	public String integral;
	@DatabaseField
	public String sex;
	@DatabaseField
	public String manager;
	@DatabaseField
	public String vip;
	@DatabaseField
	public String signature;
	@DatabaseField
	public String birthday;
	@DatabaseField
	public String email;
	@DatabaseField
	public String mob;
	@DatabaseField
	public String thumb;
	@DatabaseField
	public float discount;
}
