package com.orange.orangeim.bean;

/** EventBus event of the IM part carrying one word ("updateUserList": the recent sessions changed). */
public class EventBusBean {
    private final String str1;

    public EventBusBean(String str1) {
        this.str1 = str1;
    }

    public String getStr1() {
        return str1;
    }
}
