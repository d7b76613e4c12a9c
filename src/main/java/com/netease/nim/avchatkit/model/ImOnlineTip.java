/*
 * Carries one text under the key "msg" inside the attachment's "msg" object; parseData reads it
 * back and packData writes it.
 */
package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONObject;

/** Type 2: a tip shown to the other side as text. */
public class ImOnlineTip extends CustomAttachment {
    private String msg;

    public ImOnlineTip() {
        super(2);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    protected void parseData(JSONObject data) {
        // A message without the key leaves msg null.
        msg = data.getString("msg");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }
}
