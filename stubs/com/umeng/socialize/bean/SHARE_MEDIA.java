package com.umeng.socialize.bean;

/**
 * Stand-in for Umeng share's platform list: the three sign-in platforms the app offers.
 */
public enum SHARE_MEDIA {
    WEIXIN("微信"), QQ("QQ"), SINA("微博");

    private final String name;

    SHARE_MEDIA(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The platform as the share board lists it. */
    public SnsPlatform toSnsPlatform() {
        return new SnsPlatform(this);
    }

    public static final class SnsPlatform {
        public final SHARE_MEDIA mPlatform;

        SnsPlatform(SHARE_MEDIA platform) {
            mPlatform = platform;
        }
    }
}
