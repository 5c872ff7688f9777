/*
 * Answers JS statistics reports under the bridge name StatReporterBridge. report ignores the
 * action and extra info and resolves with an empty map, so callers always see success.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;

public class ReactStatReporterBridge extends ReactContextBaseJavaModule {

    public ReactStatReporterBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod()
    public void report(String userAction, ReadableMap extraInfo, Promise promise) {
        // JS receives {} regardless of input; the promise is never rejected here.
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @Override
    public String getName() {
        return "StatReporterBridge";
    }
}
