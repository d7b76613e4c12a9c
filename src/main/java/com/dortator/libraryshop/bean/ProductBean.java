/*
 * Plain data holder for an index product, filled by fastjson through the setters. The setter names
 * carry the server's snake_case keys, such as act_id and sold_num, so renaming them would stop
 * those values being filled. Every value, the price and sold count included, is kept as the
 * server's text, with no parsing here.
 */
package com.dortator.libraryshop.bean;

/**
 * A product in the shop's index strips (fastjson fills it from the server's lists).
 */
public class ProductBean {
    private String pid;
    private String act_id;
    private String img;
    private String name;
    /**
     * Kept as text; any number formatting is left to whoever shows it.
     */
    private String price;
    private String sold_num;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getAct_id() {
        return act_id;
    }

    public void setAct_id(String act_id) {
        this.act_id = act_id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSold_num() {
        return sold_num;
    }

    public void setSold_num(String sold_num) {
        this.sold_num = sold_num;
    }
}
