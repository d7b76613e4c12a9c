package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A member's time record (uid and time); the table is made with the others. */
@DatabaseTable
public class UserTime {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String uid;
	@DatabaseField
	public long time;
}
