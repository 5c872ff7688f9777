/*
 * Exposes one network call to JavaScript under the bridge name NetworkBridge. sendRequest converts
 * the JS map to a JSONObject and wraps it with the command id in a request. It then hands a
 * RequestTask to the shared SocketRequest instance and returns without waiting. The listener
 * attached to the task settles the JS promise later, and both outcomes resolve it rather than
 * reject it.
 */
package com.zennoren.apollo.reactnative.module;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseJsonPluginResponseInfo;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

import org.json.JSONObject;

public class ReactNetRequestModule extends ReactContextBaseJavaModule {

    public ReactNetRequestModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NetworkBridge";
    }

    @ReactMethod()
    public void sendRequest(int cmdId, ReadableMap reactMap, final Promise promise) {
        JSONObject sendJsonObject = Utils.readableMap2JsonObject(reactMap);
        BaseJsonPluginRequestInfo base = new BaseJsonPluginRequestInfo(cmdId, sendJsonObject);
        // The task carries the response class name, the request and the listener. The promise is
        // settled only from that listener, so it stays pending until SocketRequest calls back.
        RequestTask<BaseJsonPluginRequestInfo, BaseJsonPluginResponseInfo> task = new RequestTask<>(BaseJsonPluginResponseInfo.class.getName(), base,
                new SocketRequest.RequestListener<BaseJsonPluginResponseInfo>() {
                    @Override
                    public void onSuccess(BaseJsonPluginResponseInfo body) {
                        WritableMap writableMap = Arguments.createMap();
                        WritableMap wm1 = Utils.json2WritableMap(body.getResponseData());
                        // Success data is nested under "result": response data {a:1} reaches JS as
                        // {result:{a:1}}.
                        writableMap.putMap("result", wm1);
                        promise.resolve(writableMap);
                    }

                    @Override
                    public void onError(int errorCode, String msg) {
                        // Errors resolve with whatever map getSimpleErrorMap builds from the code
                        // and message, so JS must inspect the result to tell failure from success.
                        promise.resolve(ReactUtils.getSimpleErrorMap(errorCode, msg));
                    }
                });
        SocketRequest.getInstance().send(task);
    }
}
