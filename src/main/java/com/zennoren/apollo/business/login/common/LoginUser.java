/*
 * Plain holder for a user's profile and login type; fields start as null or zero.
 */
package com.zennoren.apollo.business.login.common;

public class LoginUser {
    public String account;
    public String uin;
    public String nickName;
    public String headUrl;
    public int sex;
    public int age;
    public String city;
    public String province;
    public String country;

    public int loginType;
}
