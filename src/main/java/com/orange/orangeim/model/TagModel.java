package com.orange.orangeim.model;

/** A contact tag (tid, name). */
public class TagModel {
    public String tid;
    public String name;

    public TagModel() {
    }

    public TagModel(String name) {
        this.name = name;
    }
}
