package com.zennoren.apollo.reactnative.utils;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;

/**
 * 向JS发送事件
 */
public class ReactEventEmitter {

    /**
     * 发送事件，React引擎还没有启动完成时丢弃
     * @param eventName
     * @param data
     */
    public static void emit(String eventName, Object data) {
        ReactContext reactContext = ReactManager.getReactContext();
        if (reactContext != null && reactContext.hasActiveCatalystInstance()) {
            reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit(eventName, data);
        }
    }
}
