package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Type 1: a product card, the products recommended (pro_img, pname, price, pid, duid, pay_type, num). */
public class ImShopBean extends CustomAttachment {
    private JSONArray array = new JSONArray();

    public ImShopBean() {
        super(1);
    }

    public ImShopBean(JSONArray array) {
        this();
        this.array = array;
    }

    /** A card of another type that is a list too. */
    ImShopBean(int type, JSONArray array) {
        super(type);
        this.array = array;
    }

    public JSONArray getArray() {
        return array;
    }

    @Override
    protected void parseData(JSONObject data) {
        array = data.containsKey("list") ? data.getJSONArray("list") : new JSONArray();
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("list", array);
        return data;
    }
}
