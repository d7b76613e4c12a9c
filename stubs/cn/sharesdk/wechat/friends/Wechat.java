package cn.sharesdk.wechat.friends;

/** Stand-in for ShareSDK's Wechat platform: its name, as ShareSDK.getPlatform takes it. */
public class Wechat {
    public static final String NAME = "Wechat";
}
