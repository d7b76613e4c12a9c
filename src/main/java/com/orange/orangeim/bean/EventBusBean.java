package com.orange.orangeim.bean;

/** EventBus event of the IM part carrying one word ("updateUserList": the recent sessions changed). */
public class EventBusBean {
    private final String tag;

    public EventBusBean(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
