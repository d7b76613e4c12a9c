/*
 * Reply object for one item's detail view, filled in two passes. fastjson binds the public fields
 * by name, but skips the fields marked deserialize = false. setRaw then fills those skipped fields
 * from the raw org.json reply: the top-level "comment" array, and the "comment" array inside a
 * "topic" object. The list-of-map fields hold arrays of key/value rows. toString prints most
 * fields for logging.
 */
package com.dortator.orange.data;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class Detail extends DortaTorData {
	public int id;
	public String pid;
	public String date;
	public String name;
	public String title;
	public String content;
	public String[] img;
	public String[] img_size;
	public String[] yimg;
	public int read_num;
	public int praise_num;
	public int comment_num;
	public int participate_num;
	public String topic_thumb;
	public String b_img;
	public String uid;
	public String thumb;
	public String nickname;
	public String sex;
	public String local;
	public String distance;
	public String addr;
	public String tel;
	public String shoplocal;
	public String[] imgs;
	public String praise;
	public String buslines;
	public String s_title;
	public String s_content;
	public String s_img;
	public String s_url;
	public String map;
	public String is_img;
	public String level;
	public String vip;
	public String signature;
	public String is_agreed;
	public String agreed;
	public String not_agreed;
	public String topic_name;
	public String topic_id;
	public String ireward_num;
	public String mreward_num;
	public String pro_name;
	public String pro_img;
	public String pro_price;
	public String pro_url;
	public String astatus;
	public String integral_status;
	public String money_status;

	public List<Map<String, String>> agreed_list;
	public List<Map<String, String>> not_agreed_list;
	public List<Map<String, String>> integral_list;
	public List<Map<String, String>> money_list;

	/**
	 * Returns the stored list itself, so changes a caller makes to it reach this object.
	 */
	public List<Map<String, String>> getAgreed_list() {
		return agreed_list;
	}

	/** A topic's options reply: its comments, the top-level comments, their count and pages. */
	public static class Topic {
		public org.json.JSONArray comment;
	}

	/**
	 * Stays null unless the raw reply had a "topic" object.
	 */
	@JSONField(deserialize = false)
	public transient Topic topic;
	/**
	 * Filled only by setRaw; it is null if the reply has no "comment" key or that value is not an
	 * array.
	 */
	@JSONField(deserialize = false)
	public transient org.json.JSONArray comment;
	/**
	 * count and num_page are kept as the text the reply gave.
	 */
	public String count;
	public String num_page;

	@Override
	public void setRaw(org.json.JSONObject raw) {
		// The parent call must run first, so that raw is kept and result is set from res before
		// the extra fields are read.
		super.setRaw(raw);
		comment = raw.optJSONArray("comment");
		org.json.JSONObject topicJson = raw.optJSONObject("topic");
		// A reply without "topic", or with a non-object "topic", leaves topic null. With
		// {"topic":{"comment":[...]}}, topic.comment gets that array.
		if (topicJson != null) {
			topic = new Topic();
			topic.comment = topicJson.optJSONArray("comment");
		}
	}

	@Override
	public String toString() {
		// Leaves out topic, comment, count and num_page.
		return "Detail{" +
				"id=" + id +
				", date='" + date + '\'' +
				", name='" + name + '\'' +
				", title='" + title + '\'' +
				", content='" + content + '\'' +
				", img=" + Arrays.toString(img) +
				", yimg=" + Arrays.toString(yimg) +
				", read_num=" + read_num +
				", praise_num=" + praise_num +
				", comment_num=" + comment_num +
				", participate_num=" + participate_num +
				", topic_thumb='" + topic_thumb + '\'' +
				", b_img='" + b_img + '\'' +
				", uid='" + uid + '\'' +
				", thumb='" + thumb + '\'' +
				", nickname='" + nickname + '\'' +
				", sex='" + sex + '\'' +
				", local='" + local + '\'' +
				", distance='" + distance + '\'' +
				", addr='" + addr + '\'' +
				", tel='" + tel + '\'' +
				", imgs=" + Arrays.toString(imgs) +
				", praise='" + praise + '\'' +
				", buslines='" + buslines + '\'' +
				", shoplocal='" + shoplocal + '\'' +
				", s_title='" + s_title + '\'' +
				", s_content='" + s_content + '\'' +
				", s_img='" + s_img + '\'' +
				", s_url='" + s_url + '\'' +
				", map='" + map + '\'' +
				", is_img='" + is_img + '\'' +
				", level='" + level + '\'' +
				", vip='" + vip + '\'' +
				", signature='" + signature + '\'' +
				", is_agreed='" + is_agreed + '\'' +
				", agreed='" + agreed + '\'' +
				", not_agreed='" + not_agreed + '\'' +
				", ireward_num='" + ireward_num + '\'' +
				", mreward_num='" + mreward_num + '\'' +
				", pid='" + pid + '\'' +
				", pro_name='" + pro_name + '\'' +
				", pro_img='" + pro_img + '\'' +
				", pro_price='" + pro_price + '\'' +
				", pro_url='" + pro_url + '\'' +
				", agreed_list=" + agreed_list +
				", not_agreed_list=" + not_agreed_list +
				", integral_list=" + integral_list +
				", money_list=" + money_list +
				", topic_name='" + topic_name + '\'' +
				", img_size=" + Arrays.toString(img_size) +
				", astatus='" + astatus + '\'' +
				", integral_status='" + integral_status + '\'' +
				", money_status='" + money_status + '\'' +
				", topic_id='" + topic_id + '\'' +
				'}';
	}
}
