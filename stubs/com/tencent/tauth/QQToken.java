// Stand-in for the QQ connect SDK's token (com.tencent.tauth): the open id and access token a sign-in gave, with their expiry time.
package com.tencent.tauth;

public class QQToken {
    String openId;
    String accessToken;
    long expireTime;

    public String getOpenId() {
        return openId;
    }
}
