package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/** A cart line kept on the device (product and count); the table survives upgrades. */
@DatabaseTable
public class CartBean {
	@DatabaseField(generatedId = true)
	public Integer id;
	@DatabaseField
	public String pid;
	@DatabaseField
	public int num;
}
