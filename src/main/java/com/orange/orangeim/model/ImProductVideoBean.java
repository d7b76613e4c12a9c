package com.orange.orangeim.model;

import java.io.Serializable;
import java.util.List;

/** A product video that can be recommended in a chat, with the products it shows. */
public class ImProductVideoBean implements Serializable {
    public String tid;
    public String img;
    public String title;
    public String main_name;
    public String status = "";
    public boolean isSelect;
    public String video;
    public String pro_img;
    public String price;
    public String duid;
    public List<ProductBean> product_list;

    /** A product shown in the video. */
    public static class ProductBean implements Serializable {
        public String name;
        public String price;
        public String pid;
    }
}
