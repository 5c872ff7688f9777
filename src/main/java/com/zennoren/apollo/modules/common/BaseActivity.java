package com.zennoren.apollo.modules.common;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.dialog.OrderDialogManager;
import com.zennoren.apollo.business.event.AppBecomeBackgroundEvent;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;
import com.zennoren.apollo.business.event.PlayAgainMsgEvent;

import de.greenrobot.event.EventBus;

/**
 * Base of every screen of the app. It keeps the activity stack of ActivityManager, counts the
 * started screens of this process and posts AppBecomeForegroundEvent when the first one starts and
 * AppBecomeBackgroundEvent when the last one stops, and reports the soft keyboard through
 * onSoftKeyboardShown / onSoftKeyboardHidden.
 */
public class BaseActivity extends FragmentActivity {

    public static final String TAG = "BaseActivity";

    /**
     * Started and not yet stopped screens of this process.
     */
    private static int startedActivityCount = 0;

    /**
     * The window's content view (android.R.id.content), set once a content view is set.
     */
    protected ViewGroup rootView;

    protected Handler uiHandler = new Handler(Looper.getMainLooper());

    private OrderDialogManager orderDialogManager;

    private String currentActivityState = "";

    private boolean isSoftKeyboardShown = false;

    private int softKeyboardHeight = 0;

    /**
     * A keyboard is taken to be open when it covers more than this part of the window.
     */
    private static final float SOFT_KEYBOARD_MIN_RATIO = 0.15f;

    private ViewTreeObserver.OnGlobalLayoutListener softKeyboardListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            if (rootView == null) {
                return;
            }
            Rect visibleFrame = new Rect();
            rootView.getWindowVisibleDisplayFrame(visibleFrame);
            int windowHeight = rootView.getRootView().getHeight();
            int coveredHeight = windowHeight - visibleFrame.bottom;
            if (coveredHeight > windowHeight * SOFT_KEYBOARD_MIN_RATIO) {
                if (!isSoftKeyboardShown) {
                    isSoftKeyboardShown = true;
                    softKeyboardHeight = coveredHeight;
                    onSoftKeyboardShown(coveredHeight);
                }
            } else if (isSoftKeyboardShown) {
                isSoftKeyboardShown = false;
                onSoftKeyboardHidden(softKeyboardHeight);
            }
        }
    };

    /**
     * Whether a screen of this process is started, i.e. the app is in front.
     */
    public static boolean isForeground() {
        return startedActivityCount > 0;
    }

    /**
     * Whether the app is a debuggable build (FLAG_DEBUGGABLE of its application info); only then
     * are the debug settings, such as the server switch, honoured.
     */
    public static boolean isDebuggable() {
        return (BaseApp.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivityState = "onCreate";
        ActivityManager.getInstance().pushActivity(this);
        overrideAnimate();
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (rootView == null) {
            rootView = (ViewGroup) findViewById(android.R.id.content);
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(softKeyboardListener);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentActivityState = "onStart";
        startedActivityCount++;
        if (startedActivityCount == 1) {
            EventBus.getDefault().post(new AppBecomeForegroundEvent());
        }
        // the screens' onEvent methods; those that register themselves in onCreate are already in
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        currentActivityState = "onResume";
    }

    @Override
    protected void onPause() {
        super.onPause();
        currentActivityState = "onPause";
    }

    @Override
    protected void onStop() {
        super.onStop();
        currentActivityState = "onStop";
        if (startedActivityCount > 0) {
            startedActivityCount--;
            if (startedActivityCount == 0) {
                EventBus.getDefault().post(new AppBecomeBackgroundEvent());
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        currentActivityState = "onDestroy";
        if (rootView != null) {
            rootView.getViewTreeObserver().removeGlobalOnLayoutListener(softKeyboardListener);
        }
        ActivityManager.getInstance().popActivity(this);
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void finish() {
        super.finish();
        overrideAnimate();
    }

    /**
     * The transition for opening and closing this screen, run after onCreate and finish; the
     * system default unless overridden with overridePendingTransition.
     */
    protected void overrideAnimate() {
    }

    /**
     * The last lifecycle step this screen went through: "onCreate", "onStart", "onResume",
     * "onPause", "onStop" or "onDestroy".
     */
    public String getCurrentActivityState() {
        return currentActivityState;
    }

    /**
     * The queue of this screen's ordered dialogs (BaseOrderDialog), one per screen.
     */
    public OrderDialogManager getOrderDialogManager() {
        if (orderDialogManager == null) {
            orderDialogManager = new OrderDialogManager();
        }
        return orderDialogManager;
    }

    /**
     * findViewById typed to the caller's variable.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T getViewById(int id) {
        return (T) findViewById(id);
    }

    public void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    public void hideSoftKeyboard() {
        View focusView = getCurrentFocus();
        if (focusView != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(focusView.getWindowToken(), 0);
        }
    }

    /**
     * The soft keyboard opened and covers height pixels of the window.
     */
    protected void onSoftKeyboardShown(int height) {
    }

    /**
     * The soft keyboard of the given height closed.
     */
    protected void onSoftKeyboardHidden(int height) {
    }

    /**
     * A "play again" invitation (posted by PushController), delivered to every screen; the result
     * screens that offer a rematch override it.
     */
    public void onEvent(PlayAgainMsgEvent event) {
    }
}
