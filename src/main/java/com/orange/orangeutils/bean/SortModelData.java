package com.orange.orangeutils.bean;

import java.util.Map;

/**
 * One person in a pinyin-sorted friend list: the name shown (and the name as first read), the IM
 * account or member id, the avatar, whether the row is checked, its section letter ("A"-"Z" or
 * "#"), and what the lists keep beside it: a second id (name), a state word (tstatus: "1" already
 * in, or the online state shown) and the user's extension values.
 */
public class SortModelData {
    public String nickname;
    public String nickname_bak;
    public String uid;
    public String thumb;
    public boolean status;
    public String sortLetters;
    public String name;
    public String tstatus;
    public Map<String, String> extension;
    public String img;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getNickname_bak() {
        return nickname_bak;
    }

    public void setNickname_bak(String nickname_bak) {
        this.nickname_bak = nickname_bak;
    }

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

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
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

    public Map<String, String> getExtension() {
        return extension;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }
}
