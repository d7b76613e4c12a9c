package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONArray;

/** Type 5: a product video card, the videos recommended with their products (a list like type 1's). */
public class ImShopVideoBean extends ImShopBean {
    public ImShopVideoBean() {
        this(new JSONArray());
    }

    public ImShopVideoBean(JSONArray array) {
        super(5, array);
    }
}
