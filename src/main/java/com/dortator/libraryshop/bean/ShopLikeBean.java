package com.dortator.libraryshop.bean;

/**
 * A product in the "you may like" grids: an index product with its description and tag (fastjson
 * fills it from the server's lists).
 */
public class ShopLikeBean extends ProductBean {
    private String introduce;
    private String tags;
    private String shop_rate;

    public String getIntroduce() {
        return introduce;
    }

    public void setIntroduce(String introduce) {
        this.introduce = introduce;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getShop_rate() {
        return shop_rate;
    }

    public void setShop_rate(String shop_rate) {
        this.shop_rate = shop_rate;
    }
}
