/*
 * Holds two process-wide debug switches, one for image handling and one for payment, each false
 * until set and read or changed only through these static accessors.
 */
package com.syrenor.common;

public class ApolloLibDebug {
    private static boolean sIsImageDebug = false;
    private static boolean sIsPayDebug = false;

    public static boolean isImageDebug() {
        return sIsImageDebug;
    }
    public static boolean isPayDebug() {
        return sIsPayDebug;
    }

    public static void setImageDebug(boolean isDebug) {
        sIsImageDebug = isDebug;
    }
    public static void setPayDebug(boolean isDebug) {
        sIsPayDebug = isDebug;
    }

}
