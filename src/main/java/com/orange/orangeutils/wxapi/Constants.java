/*
 * Holds the WeChat app id for the wxapi code as a shared constant.
 */
package com.orange.orangeutils.wxapi;

public class Constants {

    /**
     * 微信appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

}
