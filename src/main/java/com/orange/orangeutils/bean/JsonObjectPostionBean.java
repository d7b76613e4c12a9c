package com.orange.orangeutils.bean;

import com.alibaba.fastjson.JSONObject;

/**
 * EventBus payload a detail screen sends back to the list that opened it: the post's new data and
 * its row position in that list.
 */
public class JsonObjectPostionBean {
    private final JSONObject jsonObject;
    private final int position;

    public JsonObjectPostionBean(JSONObject jsonObject, int position) {
        this.jsonObject = jsonObject;
        this.position = position;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }

    public int getPosition() {
        return position;
    }
}
