/*
 * ORMLite table row holding start and end time text, a url and an image, keyed by a generated id;
 * toString prints every column for logging.
 */
package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class ConfigData {
	@DatabaseField(generatedId = true)
	public int id;
	@DatabaseField
	public String stime;
	@DatabaseField
	public String etime;
	@DatabaseField
	public String url;
	@DatabaseField
	public String img;

	@Override
	public String toString() {
		return "ConfigData [id=" + id + ", stime=" + stime + ", etime=" + etime + ", url=" + url + ", img=" + img + "]";
	}
}
