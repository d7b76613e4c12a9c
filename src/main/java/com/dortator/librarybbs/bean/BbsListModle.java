/*
 * Holds one feed row as fastjson fills it through its setters. Each String field starts as an
 * empty string and img as an empty list, so a key missing from the response reads back as "" or an
 * empty list rather than null. getItemType hands the multi-type adapter whatever setItemType
 * stored, which picks the row layout.
 */
package com.dortator.librarybbs.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the forum feeds (index_list, article_index_list, coterie_list), filled by fastjson.
 * The item type picks the row layout: 1 circle, 2 book, 3 video.
 */
public class BbsListModle implements MultiItemEntity {
    /**
     * 0 until setItemType runs. BaseQuickAdapter's multi-item support reads it through getItemType
     * to choose the layout.
     */
    private int itemType;
    /**
     * Starts as an empty list, and getImg returns this same list, not a copy, so changes made
     * through it change the row.
     */
    private List<String> img = new ArrayList<>();
    /**
     * Each text field defaults to "", so rows can be read without null checks as long as no setter
     * is given null.
     */
    private String type = "";
    private String thumb = "";
    private String uid = "";
    private String identify_type = "";
    private String nickname = "";
    private String sex = "";
    private String gold = "";
    private String charm = "";
    private String orange_coin = "";
    private String content = "";
    private String at = "";
    /**
     * The underscore names follow the response keys. fastjson matches keys to setters such as
     * setTopic_id, so renaming a setter breaks that key.
     */
    private String topic_id = "";
    private String topic_name = "";
    private String tid = "";
    /**
     * Counts such as comment_num, reward, agreed and not_agreed are kept as strings, so any
     * arithmetic on them needs parsing first.
     */
    private String comment_num = "";
    private String reward = "";
    private String not_agreed = "";
    private String agreed = "";
    private String astatus = "";
    private String title = "";
    private String video = "";

    /**
     * The MultiItemEntity hook: the value comes straight from the itemType field, 0 by default.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public List<String> getImg() {
        return img;
    }

    /**
     * No null check: passing null replaces the empty default, and getImg then returns null.
     */
    public void setImg(List<String> img) {
        this.img = img;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIdentify_type() {
        return identify_type;
    }

    public void setIdentify_type(String identify_type) {
        this.identify_type = identify_type;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getGold() {
        return gold;
    }

    public void setGold(String gold) {
        this.gold = gold;
    }

    public String getCharm() {
        return charm;
    }

    public void setCharm(String charm) {
        this.charm = charm;
    }

    public String getOrange_coin() {
        return orange_coin;
    }

    public void setOrange_coin(String orange_coin) {
        this.orange_coin = orange_coin;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAt() {
        return at;
    }

    public void setAt(String at) {
        this.at = at;
    }

    public String getTopic_id() {
        return topic_id;
    }

    public void setTopic_id(String topic_id) {
        this.topic_id = topic_id;
    }

    public String getTopic_name() {
        return topic_name;
    }

    public void setTopic_name(String topic_name) {
        this.topic_name = topic_name;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getReward() {
        return reward;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public String getNot_agreed() {
        return not_agreed;
    }

    public void setNot_agreed(String not_agreed) {
        this.not_agreed = not_agreed;
    }

    public String getAgreed() {
        return agreed;
    }

    public void setAgreed(String agreed) {
        this.agreed = agreed;
    }

    public String getAstatus() {
        return astatus;
    }

    public void setAstatus(String astatus) {
        this.astatus = astatus;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideo() {
        return video;
    }

    /**
     * Like each setter here, stores the value as given, so null undoes the empty-string default.
     */
    public void setVideo(String video) {
        this.video = video;
    }
}
