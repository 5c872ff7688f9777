/*
 * Shows a single inflated no-network view as a floating overlay window, added directly through
 * WindowManager, and removes it again. show and hide both post their work to the thread_ui
 * handler, so adding and removing run on that thread in the order requested. hasAdded is read and
 * written only there, and it keeps the view from being added twice or removed when it is not
 * attached.
 */
package com.zennoren.apollo.common.network;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.thread.HandlerFactory;

/**
 * 悬窗无网络连接对话框
 */
public class NoNetworkDialog {
    private View view;
    private WindowManager mWindowManager;
    private volatile boolean hasAdded = false;

    public NoNetworkDialog() {
        // Inflated once with the application context and reused for every show; the null root
        // means no parent layout params are applied.
        view = LayoutInflater.from(BaseApp.getGlobalContext()).inflate(R.layout.no_network_layout, null);
        mWindowManager = (WindowManager) BaseApp.getGlobalContext().getSystemService(Context.WINDOW_SERVICE);
    }

    public void show() {
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {

                if (hasAdded) {
                    return;
                }

                // While the app is in the background nothing is added, and another show call is
                // needed once it returns to the foreground.
                if(!BaseApp.isApplicationForeground()) {
                    return;
                }

                WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.format = PixelFormat.TRANSLUCENT;
                // A phone-level window sits above app windows; with these flags it takes no focus
                // and no touches, so input passes to the windows beneath it.
                params.type = WindowManager.LayoutParams.TYPE_PHONE;
                params.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                        | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                params.x = Gravity.CENTER;
                params.y = Gravity.CENTER;

                try {
                    mWindowManager.addView(view, params);
                    // Set only once addView succeeded, so a failed add leaves later shows free to
                    // try again, and hide does not remove a view that was never added.
                    hasAdded = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void hide() {
        HandlerFactory.getHandler("thread_ui").post(new Runnable() {
            @Override
            public void run() {
                if (!hasAdded) {
                    return;
                }
                mWindowManager.removeView(view);
                hasAdded = false;

            }
        });

    }
}
