package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The member's settings: login type, the days each banner was closed, dialogs seen. */
@DatabaseTable
public class UserSets {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String login_type;
	@DatabaseField
	public String scp_main;
	@DatabaseField
	public String scp_disc;
	@DatabaseField
	public String scp_book;
	@DatabaseField
	public String scp_topic;
	@DatabaseField
	public String scp_test;
	@DatabaseField
	public String isDialog;
	@DatabaseField
	public String perfectdata;
}
