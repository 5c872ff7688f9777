/*
 * Serves the TaskMonitorBridge calls that JS uses to mark a task's start and end and to time
 * network actions. Each of the three methods ignores its arguments and resolves its promise with a
 * new empty map, so the calls succeed without recording anything.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

public class ReactTaskMonitorBridge extends ReactContextBaseJavaModule {

    public ReactTaskMonitorBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod()
    public void startTask(String name, int timelimit, String customId, Promise promise) {
        // name, timelimit and customId are not passed on; JS receives {}.
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod()
    public void endTask(String name, int errorCode, String customId, Promise promise) {
        // As with startTask, the error code and id go nowhere and the result is {}.
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @ReactMethod()
    public void networkAction(String name, int elapse, int cmdId, Promise promise) {
        // elapse and cmdId are ignored; the promise resolves with {}.
        WritableMap resultMap = Arguments.createMap();
        promise.resolve(resultMap);
    }

    @Override
    public String getName() {
        return "TaskMonitorBridge";
    }
}
