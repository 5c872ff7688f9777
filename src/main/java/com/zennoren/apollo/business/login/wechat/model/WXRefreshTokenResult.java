/*
 * Parses WeChat token JSON into flat public fields and is the common type WXManager reads stored
 * tokens through. Parsing never returns null: empty or malformed input gives an object with blank
 * fields and errCode 0.
 */
package com.zennoren.apollo.business.login.wechat.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXRefreshTokenResult extends BaseCallback{
    public String accessToken = "";
    public long expireSecond = 0;
    public String refreshToken = "";
    public String openId = "";
    public String scope = "";

    public static WXRefreshTokenResult parseRefreshToken(String result) {
        WXRefreshTokenResult refreshTokenResult;
        if (TextUtils.isEmpty(result)) {
            refreshTokenResult = Empty();
        } else {
            try {
                // The object is created only after the JSON parses, so a parse failure falls to
                // the catch and Empty() instead.
                JSONObject jsonObject = new JSONObject(result);
                refreshTokenResult = new WXRefreshTokenResult();
                refreshTokenResult.errCode = jsonObject.optInt("errcode");
                refreshTokenResult.errMsg = jsonObject.optString("errmsg");
                refreshTokenResult.accessToken = jsonObject.optString("access_token");
                refreshTokenResult.expireSecond = jsonObject.optLong("expires_in");
                refreshTokenResult.refreshToken = jsonObject.optString("refresh_token");
                refreshTokenResult.openId = jsonObject.optString("openid");
                refreshTokenResult.scope = jsonObject.optString("scope");
            } catch (JSONException e) {
                e.printStackTrace();
                refreshTokenResult = Empty();
            }
        }

        return refreshTokenResult;
    }

    public static WXRefreshTokenResult Empty() {
        WXRefreshTokenResult refreshTokenResult = new WXRefreshTokenResult();
        return refreshTokenResult;
    }

    /**
     * errCode is not checked, so an error body with just errcode and errmsg is both empty and
     * unsuccessful.
     */
    public boolean isEmpty() {
        return TextUtils.isEmpty(accessToken) && expireSecond <= 0 && TextUtils.isEmpty(refreshToken)
                && TextUtils.isEmpty(openId) && TextUtils.isEmpty(scope);
    }
}
