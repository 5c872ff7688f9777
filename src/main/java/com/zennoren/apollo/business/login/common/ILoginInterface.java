/*
 * Contract each login provider meets. LoginManager implements it as well and forwards each call to
 * the provider chosen by the login type.
 */
package com.zennoren.apollo.business.login.common;

public interface ILoginInterface {
    void logout();
    void refreshTicket(ICallback<Integer> refreshTicketICallback);
    void getLoginUser(final ICallback<User> loginUserICallback);
    Tickets getLoginTickets();
    boolean isLogined();
    void isTicketAvailable(ICallback<Boolean> callback);
}
