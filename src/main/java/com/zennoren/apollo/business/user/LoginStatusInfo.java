/*
 * Serializable holder that groups a LoginSession with its token, login ID and login type; with the
 * no-argument constructor the public fields stay null or 0.
 */
package com.zennoren.apollo.business.user;

import java.io.Serializable;

public class LoginStatusInfo implements Serializable {
    public LoginSession mLoginSession;
    public String mToken;
    public String mLoginId;
    public int mLoginType;

    public LoginStatusInfo() {
    }

    public LoginStatusInfo(LoginSession loginSession, String token, String loginId, int loginType) {
        mLoginSession = loginSession;
        mToken = token;
        mLoginId = loginId;
        mLoginType = loginType;
    }
}
