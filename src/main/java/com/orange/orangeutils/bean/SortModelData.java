package com.orange.orangeutils.bean;

/**
 * One person of a pinyin-sorted list (friend pickers): id, names, avatar, the index letter it
 * sorts under and whether it is picked.
 */
public class SortModelData {
    public String uid;
    public String thumb;
    public boolean status;
    private String nickname;
    private String nickname_bak;
    private String name;
    private String img;
    private String sortLetters;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /** The name shown: the remark name when there is one. */
    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    /** The user's own nickname. */
    public String getNickname_bak() {
        return nickname_bak;
    }

    public void setNickname_bak(String nickname_bak) {
        this.nickname_bak = nickname_bak;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImg() {
        return img;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
