/*
 * Native module "ErrorReporterBridge" whose report call takes an error name, reason, callback id,
 * extra info and a terminate flag. It resolves with an empty map without using any of them, so
 * nothing is recorded and the app keeps running.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class ReactErrorReporterBridge extends ReactContextBaseJavaModule {

    public ReactErrorReporterBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void report(String name, String reason, String callback, ReadableMap extraInfo, boolean terminateApp, Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @Override
    public String getName() {
        return "ErrorReporterBridge";
    }
}
