/*
 * Title, content, image and url text kept as the row that ListArtData.share_list points to, keyed
 * by a generated id. The getters and setters pass the four text fields through unchanged. The id
 * has no accessor, so only ORMLite sets it, on insert. toString leaves out the id.
 */
package com.dortator.orange.data;

import com.j256.ormlite.field.DatabaseField;

public class Share {
    public String getS_content() {
        return s_content;
    }

    public String getS_img() {
        return s_img;
    }

    public String getS_title() {
        return s_title;
    }

    public String getS_url() {
        return s_url;
    }

    public void setS_content(String s_content) {
        this.s_content = s_content;
    }

    public void setS_img(String s_img) {
        this.s_img = s_img;
    }

    public void setS_title(String s_title) {
        this.s_title = s_title;
    }

    public void setS_url(String s_url) {
        this.s_url = s_url;
    }

    /**
     * ORMLite needs this id column because ListArtData stores the id as its foreign reference.
     */
    @DatabaseField(generatedId = true)int id;
    @DatabaseField String s_title;
    @DatabaseField String s_content;
    @DatabaseField String s_img;
    @DatabaseField String s_url;

    @Override
    public String toString() {
        return "Share [s_title=" + s_title + ", s_content=" + s_content
                + ", s_img=" + s_img + ", s_url=" + s_url + "]";
    }

}
