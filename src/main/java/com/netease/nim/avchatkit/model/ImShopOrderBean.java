/*
 * Keeps the whole "msg" object as received and reads each card field from it by key on demand;
 * packData sends back that same object.
 */
package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONObject;

/** Type 3: an order card (first product's image and name, count, order code, amount, date). */
public class ImShopOrderBean extends CustomAttachment {
    /**
     * Starts empty, so getters return null before parsing; parseData replaces it by reference.
     */
    private JSONObject data = new JSONObject();

    public ImShopOrderBean() {
        super(3);
    }

    /**
     * fastjson's getString gives null for an absent key and turns a non-string value into text, so
     * a number 3 comes back as "3".
     */
    public String getImg() {
        return data.getString("img");
    }

    public String getName() {
        return data.getString("name");
    }

    public String getNum() {
        return data.getString("num");
    }

    public String getCode() {
        return data.getString("code");
    }

    public String getCash() {
        return data.getString("cash");
    }

    public String getDate() {
        return data.getString("date");
    }

    @Override
    protected void parseData(JSONObject data) {
        this.data = data;
    }

    @Override
    protected JSONObject packData() {
        return data;
    }
}
