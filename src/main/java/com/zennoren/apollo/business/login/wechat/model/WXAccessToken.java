/*
 * Parses the JSON of a code-for-token response into the refresh-result fields plus unionid;
 * WXManager returns it from the code exchange and uses it to read the refresh token from the
 * stored access-token entry. Empty, missing or unparsable input gives an empty object rather than
 * null.
 */
package com.zennoren.apollo.business.login.wechat.model;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class WXAccessToken extends WXRefreshTokenResult {
    public String unionid = "";

    public static WXAccessToken parseAccessToken(String result) {
        WXAccessToken accessToken;
        // A null or empty string, including the null getHttpUrl returns on failure, gives an
        // all-default object with errCode 0.
        if (TextUtils.isEmpty(result)) {
            accessToken = Empty();
        } else {
            try {
                accessToken = new WXAccessToken();
                JSONObject jsonObject = new JSONObject(result);
                // opt getters return 0 or "" for missing keys, so an error body holding only
                // errcode and errmsg fills just those two and leaves every token field blank.
                accessToken.errCode = jsonObject.optInt("errcode");
                accessToken.errMsg = jsonObject.optString("errmsg");
                accessToken.accessToken = jsonObject.optString("access_token");
                accessToken.expireSecond = jsonObject.optLong("expires_in");
                accessToken.refreshToken = jsonObject.optString("refresh_token");
                accessToken.openId = jsonObject.optString("openid");
                accessToken.scope = jsonObject.optString("scope");
                accessToken.unionid = jsonObject.optString("unionid");
            } catch (JSONException e) {
                e.printStackTrace();
                accessToken = Empty();
            }
        }
        return accessToken;
    }

    public static WXAccessToken Empty() {
        WXAccessToken wxAccessToken = new WXAccessToken();
        return wxAccessToken;
    }

    @Override
    public boolean isEmpty() {
        return TextUtils.isEmpty(accessToken) && TextUtils.isEmpty(refreshToken)
                && expireSecond <= 0 && TextUtils.isEmpty(openId) && TextUtils.isEmpty(scope)
                && TextUtils.isEmpty(unionid);
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("accessToken").append(":").append(accessToken).append("\n");
        builder.append("expiresSeconds").append(":").append(expireSecond).append("\n");
        builder.append("refreshToken").append(":").append(refreshToken).append("\n");
        builder.append("openId").append(":").append(openId).append("\n");
        builder.append("scope").append(":").append(scope).append("\n");
        builder.append("unionid").append(":").append(unionid);

        return builder.toString();
    }
}
