/*
 * Models the profile JSON returned by the user-info request and converts it to the app's common
 * User. parseQQUser maps each key to a field and falls back to defaults on empty or malformed
 * input. toUser copies only the subset User needs, sets fixed values for fields the response
 * lacks, and turns the gender text into a numeric sex code through getUserSex.
 */
package com.zennoren.apollo.business.login.openqq.model;

import android.text.TextUtils;

import com.zennoren.apollo.business.login.common.User;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenQQUser implements Serializable {

    public int isYellowYearVip = 0;
    public int ret = -1;
    public String qqFigureUrlSmall = "";
    public String qqFigureUrlBig = "";
    public String nickName = "";
    public int isYellowVip = 0;
    public int yellowVipLevel = 0;
    public int isVip = 0;
    public int vipLevel = 0;
    public int isLost = 0;
    public String msg = "";
    public String city = "";
    public String province = "";
    /**
     * Unlike the other fields, gender has no initialiser and stays null for empty input;
     * getUserSex tolerates that.
     */
    public String gender;
    public String qzoneFigureUrlMiddle = "";
    public String qzoneFigureUrlBig = "";
    public String qzoneFigureUrlSmall = "";

    public static OpenQQUser parseQQUser(String userString) {
        // Null or empty input returns these defaults, with ret -1 and gender null.
        OpenQQUser openQQUser = empty();

        if(!TextUtils.isEmpty(userString)) {
            openQQUser = new OpenQQUser();

            try {
                // Only this constructor throws; on malformed JSON all fields keep their
                // initialisers, because none of the opt calls below has run yet.
                JSONObject jsonObject = new JSONObject(userString);
                openQQUser.isYellowYearVip = jsonObject.optInt("is_yellow_year_vip");
                openQQUser.ret = jsonObject.optInt("ret");
                openQQUser.qqFigureUrlSmall = jsonObject.optString("figureurl_qq_1");
                openQQUser.qqFigureUrlBig = jsonObject.optString("figureurl_qq_2");
                openQQUser.nickName = jsonObject.optString("nickname");
                openQQUser.isYellowVip = jsonObject.optInt("is_yellow_vip");
                openQQUser.yellowVipLevel = jsonObject.optInt("yellow_vip_level");
                openQQUser.isLost = jsonObject.optInt("is_lost");
                openQQUser.msg = jsonObject.optString("msg");
                openQQUser.city = jsonObject.optString("city");
                openQQUser.province = jsonObject.optString("province");
                openQQUser.gender = jsonObject.optString("gender");
                // The plain vip and level keys fill isVip and vipLevel, separately from the
                // yellow-VIP fields above.
                openQQUser.isVip = jsonObject.optInt("vip");
                openQQUser.vipLevel = jsonObject.optInt("level");
                // figureurl, figureurl_1 and figureurl_2 give the small, middle and big qzone
                // images; toUser does not carry these.
                openQQUser.qzoneFigureUrlSmall = jsonObject
                        .optString("figureurl");
                openQQUser.qzoneFigureUrlMiddle = jsonObject
                        .optString("figureurl_1");
                openQQUser.qzoneFigureUrlBig = jsonObject.optString("figureurl_2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return openQQUser;
    }

    public static OpenQQUser empty() {
        return new OpenQQUser();
    }

    public User toUser() {
        User user = new User();
        user.sex = getUserSex();
        // errCode and errMsg come straight from the response's ret and msg, so a response with an
        // error still converts to a User.
        user.errCode = ret;
        user.errMsg = msg;

        user.age = 0;
        user.nickName = nickName;
        user.account = "";
        user.uin = "";
        user.city = city;
        user.province = province;
        user.country = "";

        // The avatar URLs come from the figureurl_qq_1 and figureurl_qq_2 images, not the qzone
        // ones.
        user.headUrl = qqFigureUrlSmall;
        user.headUrlBig = qqFigureUrlBig;

        // WtloginManager.getLoginUser sets this same value.
        user.loginType = 4;
        return user;
    }

    private int getUserSex() {
        int sex;
        // Comparing from the literal side keeps a null gender safe. "男" gives 1, "女" gives 2, and
        // anything else, including null or "", gives 0.
        if ("男".equals(gender)) {
            sex = 1;
        } else if ("女".equals(gender)) {
            sex = 2;
        } else {
            sex = 0;
        }
        return sex;
    }
}
