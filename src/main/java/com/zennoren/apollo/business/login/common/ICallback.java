/*
 * Two-step result notice: start before the work, then finished with its result of type T.
 */
package com.zennoren.apollo.business.login.common;

public interface ICallback<T> {
    void start();
    void finished(T result);
}
