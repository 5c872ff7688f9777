/*
 * Holds the WeChat app ID and secret that WXManager puts into its token request URLs.
 */
package com.zennoren.apollo.business.login.wechat;

public class WXConstants {
    /**
     * 应用ID
     */
    public static final String APP_ID = "YOUR_WX_APP_ID";
    /**
     * APP密码
     */
    public static final String APP_SECRET = "YOUR_WX_APP_SECRET";
}
