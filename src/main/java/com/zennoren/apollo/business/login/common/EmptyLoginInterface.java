/*
 * Provider for when no login type is known: each action does nothing, it reports not logged in,
 * and it returns empty tickets.
 */
package com.zennoren.apollo.business.login.common;

public class EmptyLoginInterface implements ILoginInterface {
    /**
     * Each call returns a new object.
     */
    public static ILoginInterface getInstance() {
        return new EmptyLoginInterface();
    }
    private EmptyLoginInterface() {}

    @Override
    public void logout() {

    }

    @Override
    public void refreshTicket(ICallback<Integer> refreshTicketICallback) {

    }

    @Override
    public void getLoginUser(ICallback<User> loginUserICallback) {

    }

    @Override
    public Tickets getLoginTickets() {
        return Tickets.Empty();
    }

    @Override
    public boolean isLogined() {
        return false;
    }

    /**
     * The callback is never called here, so a caller waiting for finished gets no answer from this
     * provider.
     */
    @Override
    public void isTicketAvailable(ICallback<Boolean> callback) {

    }
}
