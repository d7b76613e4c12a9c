/*
 * ORMLite-mapped row of table tb_sportrecordinfo, keyed by id, storing time, date and week strings
 * and a times count.
 */
package com.dorronex.polylionrosas.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_sportrecordinfo")
public class SportRecordInfo {
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public String time;
	@DatabaseField
	public String date;
	@DatabaseField
	public String week;
	@DatabaseField
	public int times;
}
