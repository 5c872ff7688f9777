/*
 * Profile of the logged-in user: id, login type and display fields.
 */
package com.zennoren.apollo.business.login.common;

import com.zennoren.apollo.business.login.wechat.model.BaseCallback;

/**
 * 用户登录实体
 * 用户登录方式根据LoginType可确定
 */
public class User extends BaseCallback {
    /**
     * Codes for the sex field; 0, the constructor default, matches neither.
     */
    public static final int SEX_BOY = 1;
    public static final int SEX_GIRL = 2;

    public long userId;
    public int loginType;
    public String account;
    public String uin;
    public String nickName;
    public String headUrl;
    public String headUrlBig;

    public int sex;
    public int age;
    public String city;
    public String province;
    public String country;

    /**
     * Every string starts empty rather than null and loginType starts as Logout, so a User from
     * empty() reads as no one logged in. userId is left at 0.
     */
    public User() {
        this.loginType = LoginType.Logout;
        this.account = "";
        this.uin = "";
        this.nickName = "";
        this.headUrl = "";
        this.headUrlBig = "";
        this.sex = 0;
        this.age = 0;
        this.city = "";
        this.province = "";
        this.country = "";
    }

    public static User empty() {
        return new User();
    }
}
