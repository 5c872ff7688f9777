/*
 * Lets JS open an ApolloDialog through the native module "AlertBridge", and also open the
 * not-enough-coins dialog. show builds either a plain title-and-message alert or a dialog hosting
 * another React component, which is registered as host type 2 and unregistered when the dialog is
 * dismissed. The promise from show resolves with 0 as soon as the UI work is posted. Button taps
 * are reported later by emitting an event named after each action's functionId, not through the
 * promise.
 */
package com.zennoren.apollo.reactnative.module;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.syrenor.common.view.ApolloDialog;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.reactnative.utils.ReactEventEmitter;
import com.zennoren.apollo.reactnative.utils.ReactRootViewInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.BundleJSONConverter;
import com.zennoren.apollo.util.ScreenManager;
import com.zennoren.apollo.util.Utils;

public class ReactAlertBridge extends ReactContextBaseJavaModule {


    public ReactAlertBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    /**
     * Style codes for entries in the "actions" array. Only OK and CANCEL are matched to a button;
     * an action with any other style gets no button.
     */
    public static final int ACTION_TYPE_OK = 0;
    public static final int ACTION_TYPE_CANCEL = 1;
    public static final int ACTION_TYPE_WARNING = 2;

    @Override
    public String getName() {
        return "AlertBridge";
    }

    @ReactMethod
    public void show(final ReadableMap info, Promise promise) {
        // Needs a TitleBarReactActivity to host the dialog. When none is found, the promise
        // resolves (not rejects) with an error map carrying code -1, so JS must check the result.
        final TitleBarReactActivity activity = ReactUtils.getNearestTitleBarActivity();
        // 该功能需要 TitleBarReactActivity
        if (activity == null) {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "no available react activity"));
        } else {
            // React methods are not called on the main thread, so all dialog and view work is
            // posted to the "thread_ui" handler.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override public void run() {

                    String moduleName = info.getString("moduleName");

                    ApolloDialog.Builder builder = new ApolloDialog.Builder(activity);
                    // The dialog is created at once and its title, message, container and buttons
                    // are set directly rather than through the builder.
                    final ApolloDialog dialog = builder.create();
                    // A missing or empty moduleName selects the plain alert. Any other value is
                    // treated as the name of a React component to mount in the dialog.
                    if (TextUtils.isEmpty(moduleName)) {
                        String title = info.getString("title");
                        String message = info.getString("message");

                        dialog.titleTextView.setText(title);
                        dialog.messageTextView.setText(message);
                        dialog.show();
                    } else {
                        double width = info.getDouble("width");
                        double height = info.getDouble("height");
                        ReadableMap initialProperties = ReactUtils.getMapFromReadableMap(info,"initialProperties");

                        dialog.messageTextView.setVisibility(View.GONE);
                        dialog.titleTextView.setVisibility(View.GONE);

                        dialog.customContentContainer.setVisibility(View.VISIBLE);
                        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) dialog.customContentContainer.getLayoutParams();
                        // Width and height arrive in density-independent units and are scaled to
                        // pixels. For example, 300 at density 2.0 gives 600 px, and the cast drops
                        // any fraction.
                        layoutParams.width = (int) (width * ScreenManager.getInstance().getDensity());
                        layoutParams.height = (int) (height * ScreenManager.getInstance().getDensity());

                        dialog.customContentContainer.setLayoutParams(layoutParams);

                        Bundle bundle = new Bundle();
                        // If the conversion fails, the empty bundle stays in place and the
                        // component mounts with no initial properties.
                        try {
                            bundle = BundleJSONConverter.convertToBundle(Utils.readableMap2JsonObject(initialProperties));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // host type 2: the root view lives in a dialog
                        final ReactRootView rootView = ReactRootViewManager.getInstance().registerRootView(
                                new ReactRootViewInfo(2, moduleName, bundle, dialog));
                        // Unregisters the root view however the dialog closes, so the manager does
                        // not keep it after the dialog is gone.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override public void onDismiss(DialogInterface dialog) {
                                ReactRootViewManager.getInstance().unregisterRootView(rootView);
                            }
                        });

                    }
                    // There is one positive and one negative button, so a later action of the same
                    // style overwrites the text and listener of an earlier one.
                    ReadableArray actions = ReactUtils.getArrayFromReadableMap(info, "actions");
                    if (actions != null && actions.size() != 0) {
                        for (int i = 0; i < actions.size(); i++) {
                            ReadableMap actionInfo = actions.getMap(i);
                            int actionType = actionInfo.getInt("style");
                            String actionText = actionInfo.getString("text");
                            final String callbackFunctionId = actionInfo.getString("functionId");
                            if (actionType == ACTION_TYPE_OK) {
                                dialog.positiveButton.setVisibility(View.VISIBLE);
                                dialog.positiveButton.setText(actionText);
                                dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        dialog.dismiss();
                                        // Closes the dialog first, then emits an event named by
                                        // the action's functionId with no payload. JS is expected
                                        // to listen under that name.
                                        ReactEventEmitter.emit(callbackFunctionId, null);
                                    }
                                });
                            } else if (actionType == ACTION_TYPE_CANCEL) {
                                dialog.negativeButton.setVisibility(View.VISIBLE);
                                dialog.negativeButton.setText(actionText);
                                dialog.negativeButton.setOnClickListener(new View.OnClickListener() {
                                    @Override public void onClick(View v) {
                                        dialog.dismiss();
                                        ReactEventEmitter.emit(callbackFunctionId, null);
                                    }
                                });
                            }
                        }
                    } else {

                        // With no actions given, the dialog gets a single confirm button that only
                        // closes it and emits nothing.
                        dialog.positiveButton.setVisibility(View.VISIBLE);
                        dialog.positiveButton.setText("我知道了");
                        dialog.positiveButton.setOnClickListener(new View.OnClickListener() {
                            @Override public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });
                    }
                    dialog.show();
                }
            });
            // Resolves before the posted runnable has run, so a resolved promise does not mean the
            // dialog is already on screen.
            promise.resolve(0);
        }
    }

    /**
     * Resolves with 0 once the dialog is requested; nothing opens when there is no current
     * activity, and the promise then resolves with an error map, -1.
     */
    @ReactMethod
    public void showNotEnoughCoin(ReadableMap info, Promise promise) {
        Activity activity = ActivityManager.getInstance().currentActivity();
        if (activity != null) {
            // Uses whichever activity ActivityManager reports as current, so unlike show it does
            // not need a TitleBarReactActivity.
            PayUtil.openNoGameCoinsDialog(activity);
            promise.resolve(0);
        } else {
            promise.resolve(ReactUtils.getSimpleErrorMap(-1, "no available activity"));
        }

    }
}
