/*
 * Native module "AppBridge" that answers JS calls about versions, bundle download, reload,
 * listeners and review state. Every method that takes a promise resolves it with an empty map,
 * whatever arguments it receives. The two set…Listener methods leave their callback uninvoked.
 * bindEnv is the only call that hands back a value.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.common.network.NetworkUtil;

public class ReactAppBridge extends ReactContextBaseJavaModule {

    public ReactAppBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getVersion(Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void provideReactNativeBundleVersion(String version, Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void confirm(String version, Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void downloadBundle(Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void reload(boolean downloadBundle, Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void setLifeCycleListener(int reactTag, Callback callbackListener) {
    }

    @ReactMethod
    public void setNotificationListener(int reactTag, Callback callbackListener) {
    }

    @ReactMethod
    public void unsetLifeCycleListener(int reactTag, Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void iOSReviewFinished(Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod
    public void bindEnv(Callback callback) {
        // Passes "normal" to the callback when NetworkUtil reports the formal environment and
        // "test" otherwise. This is the same rule as CommonUtilsBridge's isNormalEnv, delivered
        // through a callback instead of a promise.
        callback.invoke(NetworkUtil.isNowFormalEnv() ? "normal" : "test");
    }

    @Override
    public String getName() {
        return "AppBridge";
    }
}
