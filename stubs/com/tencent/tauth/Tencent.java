// Stand-in for the QQ connect SDK (com.tencent.tauth.Tencent): keeps the token it is given; sign-in completes for a local account of this device (an open id it makes once, and a new access token each time), share cannot reach the QQ service here and fails through the listener.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private static final long EXPIRES_IN_SECONDS = 90L * 24 * 3600;

    private final QQToken token = new QQToken();

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent();
    }

    /**
     * Answers as the QQ sign-in does: ret, openid, access_token and expires_in (seconds).
     */
    public void login(Activity activity, String scope, final IUiListener listener) {
        SharedPreferences account = activity.getSharedPreferences("qq_local_account", Context.MODE_PRIVATE);
        String openId = account.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            account.edit().putString("openid", openId).commit();
        }
        final JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            response.put("expires_in", EXPIRES_IN_SECONDS);
            response.put("msg", "");
        } catch (JSONException e) {
            fail(listener);
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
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
