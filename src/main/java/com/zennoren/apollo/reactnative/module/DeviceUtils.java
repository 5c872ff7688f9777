/*
 * Exposes the screen size to JS as the native module "DeviceUtils". getScreenSize passes width
 * then height, taken from ScreenManager, to the JS callback.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.zennoren.apollo.util.ScreenManager;

public class DeviceUtils extends ReactContextBaseJavaModule {

    public DeviceUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getScreenSize(Callback callback) {
        // Both values are raw pixels, not density-independent units.
        callback.invoke(ScreenManager.getInstance().getScreenWidthPx(),ScreenManager.getInstance().getScreenHeightPx());
    }

    @Override public String getName() {
        return "DeviceUtils";
    }
}
