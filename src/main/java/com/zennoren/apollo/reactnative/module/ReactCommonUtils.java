/*
 * Native module "CommonUtilsBridge" whose isNormalEnv resolves with a map holding
 * "isNormalEnvResult". The value is "normal" when NetworkUtil reports the formal environment and
 * "test" otherwise.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.common.network.NetworkUtil;

public class ReactCommonUtils extends ReactContextBaseJavaModule {

    public ReactCommonUtils(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void isNormalEnv(Promise promise) {
        WritableMap resultMap = Arguments.createMap();
        // The result is a string, not a boolean, so JS has to compare it with "normal".
        resultMap.putString("isNormalEnvResult", NetworkUtil.isNowFormalEnv() ? "normal" : "test");
        promise.resolve(resultMap);
    }

    @Override
    public String getName() {
        return "CommonUtilsBridge";
    }
}
