package com.zennoren.apollo.reactnative.module;

import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * JS module "ToastBridge": shows a native toast.
 */
public class ReactToast extends ReactContextBaseJavaModule {

    public ReactToast(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void show(final String message, final int duration) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getReactApplicationContext(), message,
                        duration == Toast.LENGTH_LONG ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public String getName() {
        return "ToastBridge";
    }
}
