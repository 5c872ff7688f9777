/*
 * Lets a React Native page drive the title bar of the nearest TitleBarReactActivity and register
 * lifecycle listeners, under the bridge name PageBridge. Title and button calls find the activity
 * on the calling thread, then post the view work to the handler named "thread_ui". The button
 * setters go through checkNearestTitleBarReactActivity, which reports a missing or finishing
 * activity to the JS callback. setTitle, by contrast, silently does nothing when there is no
 * activity. Lifecycle listeners are kept in ReactRootViewManager keyed by reactTag, so set and
 * unset must use the same tag.
 */
package com.zennoren.apollo.reactnative.module;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;
import com.zennoren.apollo.reactnative.utils.ReactUtils;
import com.zennoren.apollo.util.Utils;

public class ReactPageBridge extends ReactContextBaseJavaModule {

    public ReactPageBridge(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PageBridge";
    }

    @ReactMethod()
    public void setTitle(int reactTag, ReadableMap obj) {
        final String title = obj.getString("text");
        final TitleBarReactActivity activity = ReactUtils.getNearestTitleBarActivity();
        if (activity != null) {
            // Only the title text is captured; the setTitle call itself runs on the UI handler,
            // after this bridge method has already returned.
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    activity.getTitleBar().setTitle(title);
                }
            });
        }
    }

    @ReactMethod()
    public void setLeftBarButtonItem(int reactTag, final ReadableMap reactInfo, final Callback callback) {

        TitleBarReactActivity activity = checkNearestTitleBarReactActivity(callback);
        if (activity != null) {
            // The Button reference is taken on the calling thread; styling and the click listener
            // are applied later on the UI handler.
            final Button leftButton = activity.getTitleBar().getLeftButton();
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    setButtonInfo(leftButton, reactInfo, callback);
                }
            });
        }
    }

    @ReactMethod()
    public void setRightBarButtonItem(int reactTag, final ReadableMap reactInfo, final Callback callback) {

        TitleBarReactActivity activity = checkNearestTitleBarReactActivity(callback);
        if (activity != null) {
            final Button rightButton = activity.getTitleBar().getRightButton();
            HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                @Override
                public void run() {
                    setButtonInfo(rightButton, reactInfo, callback);
                }
            });
        }
    }

    @ReactMethod()
    public void setLifeCycleListener(int reactTag, Callback callback) {
        ReactRootViewManager.getInstance().registerLifeCycleListener(reactTag, callback);
    }

    @ReactMethod()
    public void unsetLifeCycleListener(int reactTag, Promise promise) {
        // Resolves with null once the listener for this tag has been removed.
        ReactRootViewManager.getInstance().unregisterLifeCycleListener(reactTag);
        promise.resolve(null);
    }

    @ReactMethod()
    public void dismiss(int reactTag, int animated, Promise promise) {

    }

    /**
     * Returns the activity only if it exists and is not finishing. Otherwise it invokes the
     * callback with -10 (no activity) or -12 (finishing) plus a message, logs the same text and
     * returns null. Callers skip the button setup on null, so that callback is never invoked a
     * second time by the click listener.
     */
    public static TitleBarReactActivity checkNearestTitleBarReactActivity(Callback callback) {
        TitleBarReactActivity activity = ReactUtils.getNearestTitleBarActivity();
        if (activity == null) {
            callback.invoke(-10, "activity is null");
            Logger.e("TitleBarReactActivity", "activity is null");
            return null;
        }

        if (activity.isFinishing()) {
            callback.invoke(-12, "activity is finished");
            Logger.e("TitleBarReactActivity", "activity is finished");
            return null;
        }

        return activity;
    }

    /**
     * The callback is invoked with code 0 on the first click only, since a bridge callback may
     * be invoked just once.
     */
    private void setButtonInfo(Button leftButton, ReadableMap reactInfo, final Callback callback) {
        // All four values come from the JS map; the image URI is read from the nested "image" map.
        String title = ReactUtils.getStringFromReadableMap(reactInfo, "title");
        int tintColor = ReactUtils.getIntFromReadableMap(reactInfo, "tintColor");
        ReadableMap imageMap = ReactUtils.getMapFromReadableMap(reactInfo, "image");
        String image = ReactUtils.getStringFromReadableMap(imageMap, "uri");

        leftButton.setText(title);
        String hexColor = Integer.toHexString(tintColor);
        // Left-pads the hex string to 6 digits (RGB) or, when it is longer than 6, to 8 digits
        // (ARGB) so Color.parseColor accepts it. For example, 0xFF00 gives "ff00", padded to
        // "#00ff00", and -65536 gives "ffff0000" unchanged, which is opaque red. A 7-digit value
        // gets one leading zero, so its alpha byte is below 0x10 and the color is almost
        // transparent.
        hexColor = (hexColor.length() <= 6 ? "000000" : "00000000").substring(hexColor.length()) + hexColor;
        leftButton.setTextColor(Color.parseColor("#" + hexColor));

        if (!image.startsWith("http://")) {
            int resId = BaseApp.getContext().getResources().getIdentifier(image, "drawable", Utils.getPackageName());
            if (resId > 0) {
                Drawable imageDrawable =  BaseApp.getContext().getResources().getDrawable(resId);
                if (imageDrawable != null) {
                    leftButton.setVisibility(View.VISIBLE);
                    // setCompoundDrawables uses the bounds already set on the drawable, so the
                    // intrinsic size must be applied first; the image is placed to the right of
                    // the text.
                    imageDrawable.setBounds(0, 0, imageDrawable.getIntrinsicWidth(), imageDrawable.getIntrinsicHeight()); //设置图片宽度高度
                    leftButton.setCompoundDrawables(null, null, imageDrawable, null);
                }
            }
        }
        leftButton.setOnClickListener(new View.OnClickListener() {
            // The flag belongs to this listener instance, and each setButtonInfo call installs a
            // new one. Reconfiguring the button therefore lets its new callback fire once more.
            private boolean invoked;

            @Override
            public void onClick(View v) {
                if (invoked) {
                    return;
                }
                invoked = true;
                //callback success
                callback.invoke(0, "left button click");
            }
        });
    }
}
