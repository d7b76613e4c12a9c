/*
 * Carries one topic's name, topic_id, img and tstatus as private fields, reached only through a
 * plain getter and setter each; all start null.
 */
package com.dortator.orange.data;

/** A topic in the topic picker's list. */
public class TopicBean {
	private String name;
	private String topic_id;
	private String img;
	private String tstatus;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getTopic_id() {
		return topic_id;
	}

	public void setTopic_id(String topic_id) {
		this.topic_id = topic_id;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getTstatus() {
		return tstatus;
	}

	public void setTstatus(String tstatus) {
		this.tstatus = tstatus;
	}
}
