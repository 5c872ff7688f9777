/*
 * Integer codes for login methods, saved in preferences as the login type. Logout (6) is the
 * default when nothing is saved and marks the logged-out state.
 */
package com.zennoren.apollo.business.login.common;

public class LoginType {
    /**
     * 游客登录
     */
    public static final int GuestLogin = 0;
    /**
     * 老版本QQ登录
     */
    public static final int OldQQLogin = 1;
    /**
     * 手机号登录
     */
    public static final int MobileLogin = 2;
    /**
     * 微信登录
     */
    public static final int WXLogin = 3;
    /**
     * QQ登录
     */
    public static final int QQLogin = 4;
    /**
     * 其他登录方式
     */
    public static final int OtherLogin = 5;

    /**
     * 未登录
     */
    public static final int Logout = 6;

}
