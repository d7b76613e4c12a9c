/*
 * ORMLite-mapped row of table tb_braceletrecordinfo, keyed by a caller-set id, holding time, date
 * and week strings plus a minutes count that BraceletRecordInfoDao sums per date.
 */
package com.dorronex.polylionrosas.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tb_braceletrecordinfo")
public class BraceletRecordInfo {
	@DatabaseField(id = true)
	public long id;
	@DatabaseField
	public String time;
	@DatabaseField
	public String date;
	@DatabaseField
	public String week;
	@DatabaseField
	public int minutes;
}
