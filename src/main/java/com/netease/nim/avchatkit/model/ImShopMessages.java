/*
 * Immutable value holding one picked product's fields as the constructor takes them, with getters
 * only.
 */
package com.netease.nim.avchatkit.model;

/** EventBus event: a product picked in a product list, at the price (member or not) tapped. */
public class ImShopMessages {
    private final String pro_img;
    private final String pname;
    private final String price;
    private final String pid;
    private final String duid;
    private final String pay_type;
    /**
     * num is the only int field; the price and the ids are kept as strings.
     */
    private final int num;

    /**
     * Argument order matters: every argument but num is a String, so swapping two of them still
     * compiles.
     */
    public ImShopMessages(String pro_img, String pname, String price, String pid, String duid, String pay_type, int num) {
        this.pro_img = pro_img;
        this.pname = pname;
        this.price = price;
        this.pid = pid;
        this.duid = duid;
        this.pay_type = pay_type;
        this.num = num;
    }

    public String getPro_img() {
        return pro_img;
    }

    public String getPname() {
        return pname;
    }

    public String getPrice() {
        return price;
    }

    public String getPid() {
        return pid;
    }

    public String getDuid() {
        return duid;
    }

    public String getPay_type() {
        return pay_type;
    }

    public int getNum() {
        return num;
    }
}
