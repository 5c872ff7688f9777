/*
 * Parses the userinfo JSON into profile fields and converts it into the app's User for
 * WXManager.getLoginUser. Like the token models, parsing returns an empty object rather than null
 * when the input is empty or not JSON.
 */
package com.zennoren.apollo.business.login.wechat.model;

import android.text.TextUtils;

import com.zennoren.apollo.business.login.common.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WXUserInfo extends BaseCallback {
    public String openId = "";
    public String nickName = "";
    public int sex = 0;
    public String province = "";
    public String city = "";
    public String country = "";
    public String headImageUrl = "";
    /**
     * Starts as an empty list, so it is never null even when the response has no privilege array.
     */
    public List<String> privilegeList = new ArrayList<>();
    public String unionid = "";

    private static final String TAG = "WXUserInfo";

    public static WXUserInfo parseWXUserInfo(String userInfo) {
        WXUserInfo wxUserInfo;
        if (TextUtils.isEmpty(userInfo)) {
            wxUserInfo = Empty();
        } else {
            try {
                JSONObject jsonObject = new JSONObject(userInfo);
                wxUserInfo = new WXUserInfo();
                wxUserInfo.errCode = jsonObject.optInt("errcode");
                wxUserInfo.errMsg = jsonObject.optString("errmsg");
                wxUserInfo.openId = jsonObject.optString("openid");
                wxUserInfo.nickName = jsonObject.optString("nickname");
                wxUserInfo.sex = jsonObject.optInt("sex");
                wxUserInfo.city = jsonObject.optString("city");
                wxUserInfo.province = jsonObject.optString("province");
                wxUserInfo.country = jsonObject.optString("country");
                wxUserInfo.headImageUrl = jsonObject.optString("headimgurl");

                // optJSONArray returns null when the key is missing or not an array, which leaves
                // privilegeList empty; a JSONException inside the loop discards the partly filled
                // object and yields Empty().
                JSONArray jsonArray = jsonObject.optJSONArray("privilege");
                if (jsonArray != null) {
                    for (int i = 0; i < jsonArray.length(); i++){
                        wxUserInfo.privilegeList.add(jsonArray.getString(i));
                    }
                }
                wxUserInfo.unionid = jsonObject.optString("unionid");

            } catch (JSONException e) {
                e.printStackTrace();
                wxUserInfo = Empty();
            }
        }

        return wxUserInfo;
    }

    private static WXUserInfo Empty() {
        WXUserInfo wxUserInfo = new WXUserInfo();
        return wxUserInfo;
    }

    public boolean isEmpty() {
        // sex <= 0 treats the default 0 as unset, so a response carrying only sex 0 still counts
        // as empty; errCode is not considered.
        return TextUtils.isEmpty(openId) && sex <= 0 && TextUtils.isEmpty(nickName)
                && TextUtils.isEmpty(city) && TextUtils.isEmpty(province) && TextUtils.isEmpty(country)
                && TextUtils.isEmpty(headImageUrl) && privilegeList.size() <= 0 && TextUtils.isEmpty(unionid);
    }

    /**
     * The wx user info to user
     */
    public User toUSer() {
        // Fields with no WeChat source get fixed values: blank account and uin, age -1; the one
        // head-image URL fills both headUrl and headUrlBig, and loginType 3 is the value
        // WXManager.isLogined tests. openId, unionid and privilegeList are not carried over.
        User user = new User();
        user.account = "";
        user.age = -1;
        user.city = city;
        user.country = country;
        user.province = province;
        user.headUrl = headImageUrl;
        user.headUrlBig = headImageUrl;
        user.nickName = nickName;
        user.sex = sex;
        user.loginType = 3;
        user.uin = "";

        return user;
    }
}
