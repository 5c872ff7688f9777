/*
 * Receives login-required signals and converted payment results from ApolloPayAPI.payCoins.
 */
package com.zennoren.apollo.midas;

public interface IAPCallback {
    public void MidasPayNeedLogin();
    public void MidasPayCallBack(APResponse response);
}
