/*
 * ICallback whose two methods do nothing, so a subclass overrides only the notice it needs.
 */
package com.zennoren.apollo.business.login.common;

public class CallbackImp<T> implements ICallback<T> {

    @Override
    public void finished(T result) {

    }

    @Override
    public void start() {

    }


}
