/*
 * Returns the current user's profile to JS under the bridge name UserInfoManagerBridge.
 * currentUserInfo asks UserManager for the AllUserInfo message and converts it with Wire2Json to
 * JSON, then to a WritableMap. It resolves with {userInfo: ...}, and on failure it resolves with
 * the simple error map instead of rejecting.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONObject;

public class ReactUserInfoManager extends ReactContextBaseJavaModule {

    public ReactUserInfoManager(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod()
    public void currentUserInfo(final Promise promise) {
        UserManager.getInstance().getCurrentUserInfo(new IResultListener<AllUserInfo>() {
            @Override
            public void onSuccess(AllUserInfo body) {
                WritableMap resultMap = Arguments.createMap();
                JSONObject object = Wire2Json.toJson(body);
                WritableMap userInfoMap = Utils.json2WritableMap(object);
                // JS reads the profile from the "userInfo" key, holding the AllUserInfo fields as
                // Wire2Json renders them.
                resultMap.putMap("userInfo", userInfoMap);
                promise.resolve(resultMap);
            }

            @Override
            public void onError(int errorCode, String msg) {
                // Failures resolve rather than reject, so JS must check the returned map for an
                // error code.
                promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, msg));
            }
        }, false);
    }

    @Override
    public String getName() {
        return "UserInfoManagerBridge";
    }
}
