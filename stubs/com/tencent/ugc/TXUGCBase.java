package com.tencent.ugc;

import android.content.Context;

/**
 * Stand-in for the Tencent UGC SDK's base (its SDK needs native code that can't run here): keeps
 * the licence set.
 */
public class TXUGCBase {
    private static final TXUGCBase INSTANCE = new TXUGCBase();
    private String licenceUrl;
    private String key;

    public static TXUGCBase getInstance() {
        return INSTANCE;
    }

    public void setLicence(Context context, String licenceUrl, String key) {
        this.licenceUrl = licenceUrl;
        this.key = key;
    }
}
