/*
 * Callback contract for a result of type T: one method receives the value, the other an error code
 * with a message.
 */
package com.zennoren.apollo.protocol.request;

public interface IResultListener<T> {

    void onSuccess(T pResult);

    void onError(int pErrorCode, String pErrorMessage);
}
