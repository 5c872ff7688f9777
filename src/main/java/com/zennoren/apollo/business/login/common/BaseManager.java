/*
 * Shared base for login managers: it keeps the current login type in a private SharedPreferences
 * file and reads it back on construction, and it posts callback notices to the main thread.
 * Subclasses also get a four-thread pool and a main-looper handler for their own work.
 */
package com.zennoren.apollo.business.login.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.zennoren.apollo.BaseApp;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseManager {
    private static final String SHARE_LOGIN = "share_login";
    private static final String KEY_LOGIN_TYPE = "key_login_type";

    protected int loginType = LoginType.Logout;
    protected final ExecutorService executorService = Executors.newFixedThreadPool(4);
    protected Handler uiHandler = new Handler(Looper.getMainLooper());
    protected SharedPreferences sharedPreferences = BaseApp.getContext().getSharedPreferences(
            SHARE_LOGIN, Context.MODE_APPEND);

    /**
     * setLoginType is overridable and runs here, so a subclass override runs before that
     * subclass's own field initializers.
     */
    public BaseManager() {
        int lastLogin = sharedPreferences.getInt(KEY_LOGIN_TYPE, LoginType.Logout);
        this.setLoginType(lastLogin);
    }

    public void setLoginType(int loginType) {
        this.loginType = loginType;
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt(KEY_LOGIN_TYPE, loginType);
        // commit writes synchronously, so the stored type is saved before setLoginType returns,
        // including during construction.
        editor.commit();
    }

    /**
     * Both notify methods post to the main looper, so callbacks run on the UI thread in the order
     * posted, whichever thread calls them.
     */
    protected void notifyCallStart(final ICallback callback) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.start();
            }
        });
    }

    protected <T> void notifyCallFinished(final ICallback callback, final T result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.finished(result);
            }
        });
    }
}
