package com.baidu.location;

import android.content.Context;

/** Stand-in for Baidu's location client: there is no location device here, so no fix ever comes. */
public class LocationClient {
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
    }

    public void registerLocationListener(BDLocationListener listener) {
    }

    public void start() {
    }
}
