/*
 * ORMLite row with a generated id and text columns. The fields are package-private and have no
 * accessors here. OrmliteHelper creates and drops its table along with the others.
 */
package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;

public class QABean {
	@DatabaseField(generatedId = true)
	int id;
	@DatabaseField
	String tid;
	@DatabaseField
	String date;
	@DatabaseField
	String content;
	@DatabaseField
	String agreed;
	@DatabaseField
	String status;
	@DatabaseField
	String answer;
	@DatabaseField
	String answer_name;
	@DatabaseField
	String check;
	@DatabaseField
	String comment_num;
}
