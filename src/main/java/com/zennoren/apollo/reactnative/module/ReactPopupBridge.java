/*
 * Shows and closes React Native content inside a native order dialog, under the bridge name
 * PopupBridge. showFramelessPopup builds a ReactOrderDialog on the UI thread for the current
 * activity, converting the JS initial properties through JSON into a Bundle. closePopup asks the
 * current BaseActivity's OrderDialogManager for its showing dialog and dismisses it only when it
 * is a ReactOrderDialog. checkPopup simply resolves with "success".
 */
package com.zennoren.apollo.reactnative.module;

import android.app.Activity;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.business.dialog.OrderDialogManager;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.reactnative.view.ReactOrderDialog;
import com.zennoren.apollo.util.BundleJSONConverter;
import com.zennoren.apollo.util.Utils;

import org.json.JSONException;

public class ReactPopupBridge extends ReactContextBaseJavaModule {

    /** 按钮操作类型：OK */
    public static final int ACTION_TYPE_OK = 0;
    /** 按钮操作类型：CANCEL */
    public static final int ACTION_TYPE_CANCEL = 1;
    /** 按钮操作类型：WARNING */
    public static final int ACTION_TYPE_WARNING = 2;

    public ReactPopupBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PopupBridge";
    }

    @ReactMethod()
    public void showFramelessPopup(ReadableMap reactMap, Promise promise) {
        final String moduleName = ReactUtils.getStringFromReadableMap(reactMap, "moduleName");
        ReadableMap jsonObj = ReactUtils.getMapFromReadableMap(reactMap, "initialProperties");
        final ReadableMap props = jsonObj;

        // The dialog is created on the UI thread, but the promise below resolves with 0 right
        // after posting. The value therefore does not report whether the dialog appeared. A
        // JSONException during conversion is printed and the dialog is skipped.
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    new ReactOrderDialog.Builder(ActivityManager.getInstance().currentActivity(), moduleName,
                            BundleJSONConverter.convertToBundle(Utils.readableMap2JsonObject(props))).create().show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        promise.resolve(0);
    }

    @ReactMethod()
    public void closePopup(boolean animated, Promise promise) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity != null && activity instanceof BaseActivity) {
            OrderDialogManager manager = ((BaseActivity) activity).getOrderDialogManager();
            if (manager != null) {
                BaseOrderDialog dlg = manager.getShowingDialog();
                // Other dialog types held by the same manager stay open. The promise resolves with
                // "success" in every case, even when nothing was dismissed.
                if (dlg != null && dlg instanceof ReactOrderDialog) {
                    dlg.dismiss();
                }
            }
        }
        promise.resolve("success");
    }

    @ReactMethod()
    public void checkPopup(Promise promise) {
        promise.resolve("success");
    }
}
