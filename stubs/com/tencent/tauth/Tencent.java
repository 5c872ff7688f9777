// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent): keeps the token it is given; sign-in and share cannot reach the QQ service here and fail through the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class Tencent {
    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        fail(listener);
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        fail(listener);
    }

    /**
     * No QQ activity is ever started here, so no result is ours to hand on.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        return false;
    }

    public void logout(Context context) {
        token.openId = null;
        token.accessToken = null;
        token.expireTime = 0;
    }

    public boolean isReady() {
        return !TextUtils.isEmpty(token.openId) && !TextUtils.isEmpty(token.accessToken)
                && System.currentTimeMillis() < token.expireTime;
    }

    public void setOpenId(String openId) {
        token.openId = openId;
    }

    /**
     * expiresIn counts seconds from now.
     */
    public void setAccessToken(String accessToken, String expiresIn) {
        token.accessToken = accessToken;
        token.expireTime = System.currentTimeMillis() + Long.parseLong(expiresIn) * 1000;
    }

    public String getOpenId() {
        return token.openId;
    }

    public String getAccessToken() {
        return token.accessToken;
    }

    public long getExpiresIn() {
        return token.expireTime;
    }

    public QQToken getQQToken() {
        return token;
    }

    private static void fail(final IUiListener listener) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(-1, "QQ service unreachable", "no QQ service on this machine"));
                }
            });
        }
    }
}
