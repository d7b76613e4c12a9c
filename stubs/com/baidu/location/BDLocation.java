package com.baidu.location;

/** Stand-in for a Baidu location fix. */
public class BDLocation {
    public double getLatitude() {
        return 0;
    }

    public double getLongitude() {
        return 0;
    }

    public String getCity() {
        return null;
    }

}
