package com.baidu.location;

/** Stand-in for Baidu location's request options. */
public class LocationClientOption {
    public void setAddrType(String type) {
    }

    public void setCoorType(String type) {
    }
}
