/*
 * Turns the shared library's image and pay debug flags on whenever the network layer reports a
 * non-formal environment; initDebugEnv pushes both flags at once.
 */
package com.zennoren.apollo.common;

import com.syrenor.common.ApolloLibDebug;
import com.zennoren.apollo.common.network.NetworkUtil;

public class ApolloDebug {
    public static final boolean IS_RELEASE = false;
    public static void initDebugEnv() {
        ApolloLibDebug.setImageDebug(isImageDebug());
        ApolloLibDebug.setPayDebug(isPayDebug());
    }

    public static boolean isImageDebug() {
        return !NetworkUtil.isNowFormalEnv();
    }
    public static boolean isPayDebug() {
        return !NetworkUtil.isNowFormalEnv();
    }
}
