/*
 * Entry point for login. It keeps the current login type through BaseManager and forwards each
 * ILoginInterface call to a provider chosen from that type. Every setLoginType call, including the
 * one made during construction, replaces the provider. isLogined reads only the stored type and
 * never asks the provider.
 */
package com.zennoren.apollo.business.login.common;

import com.zennoren.apollo.business.login.openqq.OpenQQLoginManager;
import com.zennoren.apollo.business.login.wechat.manager.WXManager;

public class LoginManager extends BaseManager implements ILoginInterface {
    public static LoginManager instance = new LoginManager();
    public static LoginManager getInstance() {
        return instance;
    }

    private ILoginInterface loginInterface;
    private LoginManager() {
    }

    @Override
    public void logout() {
        // The current provider must log out before setLoginType replaces it with the empty
        // provider; reversing these two lines would send the logout to the empty provider.
        loginInterface.logout();
        this.setLoginType(LoginType.Logout);
    }

    /**
     * 刷新票据
     */
    @Override
    public void refreshTicket(ICallback<Integer> refreshTicketICallback) {
        // start is posted before the provider call, so it reaches the caller ahead of the finished
        // notice of a provider that reports at once.
        notifyCallStart(refreshTicketICallback);
        loginInterface.refreshTicket(refreshTicketICallback);
    }

    /**
     * 取得用户信息
     */
    public void getLoginUser(ICallback<User> loginUserICallback) {
        loginInterface.getLoginUser(loginUserICallback);
    }

    @Override
    public Tickets getLoginTickets() {
        return loginInterface.getLoginTickets();
    }

    /**
     * 设置当前登录方式
     */
    @Override
    public void setLoginType(int loginType) {
        super.setLoginType(loginType);
        this.loginInterface = createLoginInterface(loginType);
    }

    /**
     * Only two values pick a real provider: 4 (QQLogin) gives the QQ manager and 3 (WXLogin) the
     * WeChat one. Guest, OldQQ, Mobile, Other and Logout all get a new empty provider.
     */
    private ILoginInterface createLoginInterface(int loginType) {
        return loginType == LoginType.QQLogin ? OpenQQLoginManager.getInstance()
                : loginType == LoginType.WXLogin ? WXManager.getInstance()
                : EmptyLoginInterface.getInstance();
    }

    public boolean isLogined() {
        // Any stored type other than 6 counts as logged in, including types served by the empty
        // provider.
        return loginType != LoginType.Logout;
    }

    public void isTicketAvailable(ICallback<Boolean> callback) {
        loginInterface.isTicketAvailable(callback);
    }

    public int getLoginType() {
        return this.loginType;
    }

}
