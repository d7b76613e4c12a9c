/*
 * Bean for one friend or follower row. Every value is held as text, including counts such as
 * fans_num and friend_num. The fields are package-private and reached through getters and setters
 * that read and write them directly, without checks or defaults. toString lists every field except
 * num.
 */
package com.dortator.orange.data;

public class Friend {
    /**
     * Every field starts null until a setter or a binder fills it, and no getter replaces null
     * with a default.
     */
    String id;
    String uid;
    String see;
    String nickname;
    String sex;
    String vip;
    String level;
    String signature;
    String integral;
    /**
     * Counts arrive as text; code that needs arithmetic must parse them and handle null or
     * non-numeric values itself.
     */
    String fans_num;
    String friend_num;
    String thumb;
    String status;
    /**
     * num is the only field toString leaves out, so it never shows in logs.
     */
    String num;
    String is_attention;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getSee() {
        return see;
    }

    public String getNickname() {
        return nickname;
    }

    public String getSex() {
        return sex;
    }

    public String getVip() {
        return vip;
    }

    public String getLevel() {
        return level;
    }

    public String getSignature() {
        return signature;
    }

    public String getIntegral() {
        return integral;
    }

    /**
     * Returns the raw text; for example, "12" must be parsed before a count can be added to it.
     */
    public String getFans_num() {
        return fans_num;
    }

    public String getFriend_num() {
        return friend_num;
    }

    public String getThumb() {
        return thumb;
    }

    public String getStatus() {
        return status;
    }

    public String getNum() {
        return num;
    }

    public String getIs_attention() {
        return is_attention;
    }

    /**
     * Stores the given text as is, with no number check, so an empty string or null is kept
     * unchanged.
     */
    public void setFans_num(String fans_num) {
        this.fans_num = fans_num;
    }

    public void setFriend_num(String friend_num) {
        this.friend_num = friend_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIntegral(String integral) {
        this.integral = integral;
    }

    public void setIs_attention(String is_attention) {
        this.is_attention = is_attention;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setNum(String num) {
        this.num = num;
    }

    public void setSee(String see) {
        this.see = see;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    /**
     * Single quotes around each value make null print as 'null', so an unset field can be told
     * apart from the empty string.
     */
    @Override
    public String toString() {
        return "Friend{" +
                "id='" + id + '\'' +
                ", uid='" + uid + '\'' +
                ", see='" + see + '\'' +
                ", nickname='" + nickname + '\'' +
                ", sex='" + sex + '\'' +
                ", vip='" + vip + '\'' +
                ", level='" + level + '\'' +
                ", signature='" + signature + '\'' +
                ", integral='" + integral + '\'' +
                ", fans_num='" + fans_num + '\'' +
                ", friend_num='" + friend_num + '\'' +
                ", thumb='" + thumb + '\'' +
                ", status='" + status + '\'' +
                ", is_attention='" + is_attention + '\'' +
                '}';
    }
}
