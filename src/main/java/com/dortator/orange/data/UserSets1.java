package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** The settings table of an earlier database version; an upgrade drops it. */
@DatabaseTable
public class UserSets1 {
	@DatabaseField(generatedId = true)
	public int id;
}
