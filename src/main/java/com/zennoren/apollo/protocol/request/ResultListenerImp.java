/*
 * Implements both IResultListener callbacks as empty methods, so a subclass may override only the
 * one it needs.
 */
package com.zennoren.apollo.protocol.request;

public class ResultListenerImp<T> implements IResultListener<T> {

    @Override
    public void onSuccess(T pResult) {

    }

    @Override
    public void onError(int pErrorCode, String pErrorMessage) {

    }
}
