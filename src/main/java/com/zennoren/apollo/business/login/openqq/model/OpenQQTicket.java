/*
 * Holds the fields of an open QQ login response, filled from its snake_case JSON keys by
 * parseTicket. Parsing never throws. A missing key gets the optInt, optLong or optString default,
 * and an unparsable string leaves the field initialisers in place. isEmpty recognises either of
 * those blank states.
 */
package com.zennoren.apollo.business.login.openqq.model;

import android.text.TextUtils;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class OpenQQTicket implements Serializable {

    public int ret = -1;
    public String payToken = "";
    public String pf = "";
    public long queryAuthorityCost = 0;
    public long authorityCost = 0;
    public String openId = "";
    /** 过期时间 */
    public long expiresIn = 0;
    public String pfKey = "";
    public String msg = "";
    public String accessToken = "";
    /** 这次登陆的耗时 */
    public long loginCost = 0;

    public static OpenQQTicket parseTicket(String ticketString) {
        OpenQQTicket openQQTicket = new OpenQQTicket();
        try {
            // Only this constructor can throw JSONException; then every field keeps its
            // initialiser, for example ret -1. The opt calls never throw, and a missing key gives
            // 0 or "".
            JSONObject jsonObject = new JSONObject(ticketString);
            openQQTicket.ret = jsonObject.optInt("ret");
            openQQTicket.payToken = jsonObject.optString("pay_token");
            openQQTicket.pf = jsonObject.optString("pf");
            openQQTicket.queryAuthorityCost = jsonObject.optLong("query_authority_cost");
            openQQTicket.authorityCost = jsonObject.optLong("authority_cost");
            openQQTicket.openId = jsonObject.optString("openid");
            openQQTicket.expiresIn = jsonObject.optLong("expires_in");
            openQQTicket.pfKey = jsonObject.optString("pfkey");
            openQQTicket.msg = jsonObject.optString("msg");
            openQQTicket.accessToken = jsonObject.optString("access_token");
            openQQTicket.loginCost = jsonObject.optLong("login_cost");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return openQQTicket;
    }

    public boolean isEmpty() {
        // Testing with <= 0 treats both the initial -1 and the 0 that optInt gives for a missing
        // ret as empty. The result is true only when every field is blank.
        return ret <= 0
                && TextUtils.isEmpty(payToken)
                && TextUtils.isEmpty(pf)
                && queryAuthorityCost <= 0
                && authorityCost <= 0
                && TextUtils.isEmpty(openId)
                && expiresIn <= 0
                && TextUtils.isEmpty(pfKey)
                && TextUtils.isEmpty(msg)
                && TextUtils.isEmpty(accessToken)
                && loginCost <= 0;
    }
}
