package com.dortator.libraryuser.model;

/** One row of the "mine" tab's menu: icon, name, a note and a badge count. */
public class MineListBean {
    private String name;
    private String desc;
    private int resId;
    private int countBag;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getResId() {
        return resId;
    }

    public void setResId(int resId) {
        this.resId = resId;
    }

    public int getCountBag() {
        return countBag;
    }

    public void setCountBag(int countBag) {
        this.countBag = countBag;
    }
}
