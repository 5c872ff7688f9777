/*
 * Wraps a single WtloginHelper for account login. It turns a quick-login result Intent into a
 * GetStWithPasswd request, reads tickets cached locally for the last logged-in account, and
 * exposes that account's basic profile. The ticket and profile queries start with
 * getCurrentAccount, which reads the helper's last-login record. Their results therefore follow
 * the most recent account and are empty or defaults when none exists. getLoginUser runs on the
 * inherited executorService and reports through the BaseManager callbacks; the other methods call
 * the helper on the caller's thread.
 */
package com.zennoren.apollo.business.login.qq;

import android.content.Intent;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.login.common.BaseManager;
import com.zennoren.apollo.business.login.common.ICallback;
import com.zennoren.apollo.business.login.common.User;

import oicq.wlogin_sdk.request.Ticket;
import oicq.wlogin_sdk.request.WUserSigInfo;
import oicq.wlogin_sdk.request.WloginLastLoginInfo;
import oicq.wlogin_sdk.request.WtloginHelper;
import oicq.wlogin_sdk.request.WtloginListener;
import oicq.wlogin_sdk.sharemem.WloginSimpleInfo;
import oicq.wlogin_sdk.tools.util;

public class WtloginManager extends BaseManager {

    /**
     * Passed with WTLOGIN_APP_ID to each helper call here that takes a sub-app id.
     */
    private final static int SUB_APP_ID = 1;
    private static WtloginManager instance;
    public static final long WTLOGIN_APP_ID = 1600000230L;
    /**
     * Bit map passed to both GetSt requests.
     */
    public static final int MAIN_SIG_MAP = 9998336;

    public static WtloginManager getInstance() {
        if (instance == null) {
            instance = new WtloginManager();
        }
        return instance;
    }

    private WtloginManager() {
        // These util fields are static, so the logging settings apply process-wide.
        util.LOG_LEVEL = 2;
        util.LOGCAT_OUT = true;
        this.wtloginHelper = new WtloginHelper(BaseApp.getContext());
        // A default listener is installed so the helper always has one; setWtloginListener can
        // replace it but ignores null.
        this.wtloginHelper.SetListener(new WtloginListener());
    }

    public void setWtloginListener(WtloginListener l) {
        if (l != null) {
            wtloginHelper.SetListener(l);
        }
    }

    private WtloginHelper wtloginHelper;

    public WtloginHelper getWtloginHelper() {
        return wtloginHelper;
    }

    public boolean isNeedLoginWidthPassword() {
        return wtloginHelper.IsNeedLoginWithPasswd(getCurrentAccount(), WTLOGIN_APP_ID);
    }

    /**
     * The caller starts this Intent for a result and hands the returned data to
     * resolveQloginIntent.
     */
    public Intent prepareQloginIntent() {
        return wtloginHelper.PrepareQloginIntent(WTLOGIN_APP_ID, SUB_APP_ID, "1");
    }

    public boolean resolveQloginIntent(Intent data) {
        // The result is true only when the data resolves to user info and GetStWithPasswd has been
        // issued. That call's return value is not read, so true shows only that the request was
        // made.
        boolean result = false;
        if (data == null) {
        } else {
            try {
                WUserSigInfo usi = wtloginHelper.ResolveQloginIntent(data);
                if (usi == null) {
                } else {
                    String uin = usi.uin;
                    wtloginHelper.GetStWithPasswd(uin, WTLOGIN_APP_ID, SUB_APP_ID, MAIN_SIG_MAP, "",
                            usi);
                    result = true;
                }
            } catch (Exception e) {
                util.printException(e);
            }
        }
        return result;
    }

    public String getST() {
        // Looks up the cached ticket with flag 128 and returns its _sig as a string, or "" when no
        // ticket is cached.
        Ticket ticket = wtloginHelper.GetLocalTicket(getCurrentAccount(), WTLOGIN_APP_ID, 128);
        return ticket != null ? util.buf_to_string(ticket._sig) : "";
    }

    public int exchangeTicket() {
        int ret = -1;
        // Returns -1 without any request when a password login is needed; otherwise it returns the
        // helper's result code.
        if (!wtloginHelper.IsNeedLoginWithPasswd(getCurrentAccount(), WTLOGIN_APP_ID)) {
            WUserSigInfo uinfo = new WUserSigInfo();
            ret = wtloginHelper.GetStWithoutPasswd(getCurrentAccount(), WTLOGIN_APP_ID, WTLOGIN_APP_ID, SUB_APP_ID, MAIN_SIG_MAP,
                    uinfo);
        }
        return ret;
    }

    public String getOpenId() {
        // getOpenId and getAccessToken read the same cached ticket type, 1 << 15 = 32768, taking
        // _sig_key and _sig respectively.
        Ticket ticket = wtloginHelper.GetLocalTicket(getCurrentAccount(), WTLOGIN_APP_ID, 1 << 15);
        return ticket != null ? util.buf_to_string(ticket._sig_key) : "";
    }

    public String getAccessToken() {
        Ticket ticket = wtloginHelper.GetLocalTicket(getCurrentAccount(), WTLOGIN_APP_ID, 1 << 15);
        return ticket != null ? util.buf_to_string(ticket._sig) : "";
    }

    public void clearUserLoginData() {
        try {
            wtloginHelper.ClearUserLoginData(getCurrentAccount(), WTLOGIN_APP_ID);
        } catch (Exception e) {
            util.LOGD(e.toString());
        }
    }

    public String getNickName() {
        String uin = getCurrentAccount();
        WloginSimpleInfo info = new WloginSimpleInfo();
        wtloginHelper.GetBasicUserInfo(uin, info);
        // The nickname bytes are decoded with the platform's default charset.
        return new String(info._nick);
    }

    public int getCurrentUserAge() {
        String uin = getCurrentAccount();
        WloginSimpleInfo info = new WloginSimpleInfo();
        wtloginHelper.GetBasicUserInfo(uin, info);
        // Returns the first byte of _age, or -1 when the array is empty.
        if (info != null && info._age.length > 0) {
            return info._age[0];
        }
        return -1;
    }

    public String getCurrentAccount() {
        // "" is returned when there is no last-login record, and that "" is then passed into every
        // helper query that uses the account.
        String currentAccount = "";
        WloginLastLoginInfo info = wtloginHelper.GetLastLoginInfo();
        if (info != null) {
            util.LOGI("======getCurrentAccount=========" + info.mAccount);
            currentAccount = info.mAccount;
        }
        return currentAccount;
    }

    public WloginSimpleInfo getCurrentWloginSimpleInfo() {
        WloginSimpleInfo info = new WloginSimpleInfo();
        wtloginHelper.GetBasicUserInfo(getCurrentAccount(), info);
        return info;
    }

    public String getCurrentUserInfo() {
        // Each part triggers its own getCurrentAccount and GetBasicUserInfo lookup.
        String str = "";
        str += "account:" + getCurrentAccount() + " ";
        str += "nickName:" + getNickName();
        str += "age:" + getCurrentUserAge();

        return str;
    }

    public void getLoginUser(final ICallback<User> callback) {
        notifyCallStart(callback);
        // Helper lookups run on the executor, so notifyCallFinished is called from that worker
        // thread, not the caller's.
        executorService.submit(new Runnable() {
            @Override
            public void run() {
                User user = new User();
                user.loginType = 4;

                WloginSimpleInfo info = getCurrentWloginSimpleInfo();
                user.account = getCurrentAccount();
                // The numeric uin is stored as its decimal string.
                user.uin = new Long(info._uin).toString();
                user.nickName = new String(info._nick);
                user.headUrl = new String(info._face);
                // An empty age array gives -1, like getCurrentUserAge.
                user.age = info._age.length > 0 ? info._age[0] : -1;
                // A gender byte of 0 maps to sex 2 and 1 maps to sex 1, the same codes OpenQQUser
                // uses. A missing or other value gives 0.
                if (info._gender.length > 0 && info._gender[0] == 0) {
                    user.sex = 2;
                } else if (info._gender.length > 0 && info._gender[0] == 1) {
                    user.sex = 1;
                } else {
                    user.sex = 0;
                }
                notifyCallFinished(callback, user);
            }
        });
    }
}
