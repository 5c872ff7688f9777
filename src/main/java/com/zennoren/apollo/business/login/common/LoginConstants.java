/*
 * Login result codes and the Android package names of the WeChat and QQ apps. Zero means success,
 * and the negative codes mark relogin, no network, and an empty WeChat refresh code.
 */
package com.zennoren.apollo.business.login.common;

public class LoginConstants {
    /**
     * These codes are public static but not final, so they can be reassigned at runtime.
     */
    public static class ErrorCode {
        public static int LOGIN_SUCCESS = 0;
        public static int CODE_RELOGIN = -1;
        public static int CODE_NET_UNAVAILABLE = -2;
        public static int CODE_WX_REFRESH_CODE_EMPTY = -101;
    }

    public static final String PKGNAME_WECHAT = "com.tencent.mm";
    public static final String PKGNAME_QQ = "com.tencent.mobileqq";
    public static final String PKGNAME_QQ_INTERNATIONAL = "com.tencent.mobileqqi";
    public static final String PKGNAME_QQ_LITE = "com.tencent.qqlite";
    public static final String PKGNAME_QQ_HD = "com.tencent.hd.qq";
    public static final String PKGNAME_QQ_HD_MINI = "com.tencent.minihd.qq";

}
