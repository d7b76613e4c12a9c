/*
 * Three strings stored under the keys resours, thumb and title in the attachment's "msg" object.
 * The three-argument constructor fills them for sending, and parseData fills them from received
 * messages.
 */
package com.netease.nim.avchatkit.model;

import com.alibaba.fastjson.JSONObject;

/** Type 4: where the user came to the chat from (a post or video: its source, thumb and title). */
public class UserResoursBean extends CustomAttachment {
    /**
     * Has no getter; only packData reads it when sending.
     */
    private String resours;
    private String thumb;
    private String title;

    public UserResoursBean() {
        super(4);
    }

    public UserResoursBean(String resours, String thumb, String title) {
        // Sets type 4 before the fields are assigned.
        this();
        this.resours = resours;
        this.thumb = thumb;
        this.title = title;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Any missing key leaves its field null, and packData would then write that null back.
        resours = data.getString("resours");
        thumb = data.getString("thumb");
        title = data.getString("title");
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("resours", resours);
        data.put("thumb", thumb);
        data.put("title", title);
        return data;
    }
}
