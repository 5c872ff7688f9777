/*
 * Holds a provider's open id and tokens. A new or Empty instance has empty strings and expiresIn
 * of -1, so "no ticket" is shown by those values rather than by null.
 */
package com.zennoren.apollo.business.login.common;

import com.zennoren.apollo.business.login.wechat.model.BaseCallback;

public class Tickets extends BaseCallback {
    public String openId;
    public String accessToken;
    public String refreshToken;
    public long expiresIn;

    public Tickets() {
        this.openId = "";
        this.accessToken = "";
        this.refreshToken = "";
        this.expiresIn = -1;
    }

    public static Tickets Empty() {
        return new Tickets();
    }
}
