package com.orange.orangeutils.bean;

/**
 * Generic event holder pairing one payload of any type with an int flag, both read and written
 * through plain getters and setters.
 */
public class EventbusBean<T> {
    private T t;
    private int tempFlag;

    public T getT() {
        return t;
    }

    public void setT(T t) {
        this.t = t;
    }

    public int getTempFlag() {
        return tempFlag;
    }

    public void setTempFlag(int tempFlag) {
        this.tempFlag = tempFlag;
    }
}
