package com.orange.orangeim.model;

/** A product category or video tag of the product pickers (cid, name). */
public class CateBean {
    public String cid;
    public String name;

    public CateBean() {
    }

    public CateBean(String name) {
        this.name = name;
    }
}
