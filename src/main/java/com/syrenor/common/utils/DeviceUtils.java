/*
 * Reports whether the device's API level is at least 19 or at least 21, both inclusive.
 */
package com.syrenor.common.utils;

import android.os.Build;

public class DeviceUtils {

    public static boolean isAboveKitKat(){
        return Build.VERSION.SDK_INT >= 19;
    }

    public static boolean isAboveAndroidL(){
        return Build.VERSION.SDK_INT >= 21;
    }
}
