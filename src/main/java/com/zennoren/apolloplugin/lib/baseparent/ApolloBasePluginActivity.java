/*
 * Lets one plugin Activity class run either as an ordinary activity or as a guest inside a proxy
 * activity that the system really launched. While mProxyActivity is null the forwarding overrides
 * fall through to normal Activity behaviour. Once attachProxy has run, view, window, resource,
 * context and finish calls go to the proxy, and lifecycle and input callbacks skip the framework
 * super call, so only the subclass's own bodies run. attachProxy must come before
 * attachBaseContext and any lifecycle call. Plugin activity and service requests go through the
 * ApolloPluginManager singleton, with thisActivity as the launching context.
 */
package com.zennoren.apolloplugin.lib.baseparent;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.zennoren.apolloplugin.lib.ApolloIntent;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;
import com.zennoren.apolloplugin.lib.proxy.ApolloProxyActivity;
import com.zennoren.apolloplugin.lib.tool.ReflectionUtils;

import java.io.File;

/**
 * 静态代理,使用时要注意事项，Activity必须继承这个类
 */
public class ApolloBasePluginActivity extends Activity implements ApolloBasePluginImpl {
    /**
     * 这个成员要在attachBaseContext()、和所有生命周期前赋值
     */

    private Activity mProxyActivity;
    /**
     * The context used to launch plugin activities and to read application info: this instance by
     * default, the proxy after attachProxy, and this instance again if onCreate runs without a
     * proxy.
     */
    protected Activity thisActivity = this;

    /**
     * Stores the proxy, then copies the proxy's mBase and mApplication fields into this instance
     * by reflection. Any Context method not overridden below then resolves against the proxy's
     * real base context instead of an unset one.
     */
    @Override
    public void attachProxy(Activity proxyActivity) {
        mProxyActivity = proxyActivity;
        thisActivity = mProxyActivity;
        // mBase is the field that ContextWrapper delegates to, and mApplication is the field that
        // Activity.getApplication returns.
        ReflectionUtils.setFieldValue(this, "mBase",
                ReflectionUtils.getFieldValue(mProxyActivity, "mBase"));
        ReflectionUtils.setFieldValue(this, "mApplication",
                ReflectionUtils.getFieldValue(mProxyActivity, "mApplication"));
    }

    /**
     * Passes -1 as the request code, the platform's convention for a launch that expects no
     * result.
     */
    public int startPluginActivity(final ApolloIntent apolloIntent) {
        return startPluginActivityForResult(apolloIntent, -1);
    }

    /**
     * Uses thisActivity, not this, as the launching context, so that in plugin state the start
     * goes through the proxy the system knows about. The manager's int status is returned
     * unchanged.
     */
    public int startPluginActivityForResult(final ApolloIntent apolloIntent, final int requestCode) {
        return ApolloPluginManager.getInstance().startPluginActivityForResult(thisActivity, apolloIntent, requestCode);
    }

    /**
     * Service calls need no activity context. Each one forwards straight to the manager and
     * returns its int status.
     */
    public int startPluginService(final ApolloIntent intent) {
        return ApolloPluginManager.getInstance().startPluginService(intent);
    }

    public int stopPluginService(final ApolloIntent intent) {
        return ApolloPluginManager.getInstance().stopPluginService(intent);
    }

    public int bindPluginService(final ApolloIntent intent, final ServiceConnection serviceConnection, final int flags) {
        return ApolloPluginManager.getInstance().bindPluginService(intent, serviceConnection, flags);
    }

    public int unBindPluginService(final ApolloIntent intent, final ServiceConnection serviceConnection) {
        return ApolloPluginManager.getInstance().unBindPluginService(intent, serviceConnection);
    }

    /**
     * Only calls the framework onCreate when no proxy is attached, because in plugin state the
     * proxy owns the real lifecycle. A subclass calling super.onCreate then only returns here.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isPluginState()) {
            thisActivity = this;
            super.onCreate(savedInstanceState);
        }
    }

    /**
     * The content view setters and addContentView go to the proxy's window, because this instance
     * has no window of its own in plugin state.
     */
    @Override
    public void setContentView(View view) {
        if (mProxyActivity != null) {
            mProxyActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams layoutParams) {
        if (mProxyActivity != null) {
            mProxyActivity.setContentView(view, layoutParams);
        } else {
            super.setContentView(view, layoutParams);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mProxyActivity != null) {
            mProxyActivity.setContentView(layoutResID);
        } else {
            super.setContentView(layoutResID);
        }
    }

    @Override
    public void addContentView(View view, ViewGroup.LayoutParams params) {
        if (mProxyActivity != null) {
            mProxyActivity.addContentView(view, params);
        } else {
            super.addContentView(view, params);
        }
    }

    /**
     * View lookups must search the proxy's window, where setContentView placed the views.
     */
    @Override
    public View findViewById(int id) {
        return (mProxyActivity != null) ? mProxyActivity.findViewById(id) : super.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        return (mProxyActivity != null) ? mProxyActivity.getIntent() : super.getIntent();
    }

    @Override
    public ClassLoader getClassLoader() {
        return (mProxyActivity != null) ? mProxyActivity.getClassLoader() : super.getClassLoader();
    }

    /**
     * Uses the plugin's own resources only when the proxy is an ApolloProxyActivity. With any
     * other proxy class, or with no proxy, it falls back to super.
     */
    @Override
    public Resources getResources() {
        return mProxyActivity != null && ApolloProxyActivity.class.isAssignableFrom(mProxyActivity.getClass()) ? ((ApolloProxyActivity) mProxyActivity).getPluginResources() : super.getResources();
    }

    /**
     * Follows the same rule as getResources, so the theme and the resources it resolves against
     * come from the same source.
     */
    @Override
    public Resources.Theme getTheme() {
        return mProxyActivity != null && ApolloProxyActivity.class.isAssignableFrom(mProxyActivity.getClass()) ? ((ApolloProxyActivity) mProxyActivity).getPluginTheme() : super.getTheme();
    }

    @Override
    public AssetManager getAssets() {
        return (mProxyActivity != null) ? mProxyActivity.getAssets() : super.getAssets();
    }

    @Override
    public LayoutInflater getLayoutInflater() {
        return (mProxyActivity != null) ? mProxyActivity.getLayoutInflater() : super.getLayoutInflater();
    }

    @Override
    public MenuInflater getMenuInflater() {
        return (mProxyActivity != null) ? mProxyActivity.getMenuInflater() : super.getMenuInflater();
    }

    @Override
    public SharedPreferences getSharedPreferences(String name, int mode) {
        return (mProxyActivity != null) ? mProxyActivity.getSharedPreferences(name, mode) : super.getSharedPreferences(name, mode);
    }

    @Override
    public Context getApplicationContext() {
        return (mProxyActivity != null) ? mProxyActivity.getApplicationContext() : super.getApplicationContext();
    }

    @Override
    public ContentResolver getContentResolver() {
        return (mProxyActivity != null) ? mProxyActivity.getContentResolver() : super.getContentResolver();
    }

    @Override
    public ApplicationInfo getApplicationInfo() {
        return (mProxyActivity != null) ? mProxyActivity.getApplicationInfo() : super.getApplicationInfo();
    }

    /**
     * Reports the proxy's package name in plugin state, which is the host package the system
     * registered the proxy under.
     */
    @Override
    public String getPackageName() {
        return mProxyActivity != null ? mProxyActivity.getPackageName() : super.getPackageName();
    }

    @Override
    public WindowManager getWindowManager() {
        return (mProxyActivity != null) ? mProxyActivity.getWindowManager() : super.getWindowManager();
    }

    @Override
    public Window getWindow() {
        return (mProxyActivity != null) ? mProxyActivity.getWindow() : super.getWindow();
    }

    @Override
    public View getCurrentFocus() {
        return (mProxyActivity != null) ? mProxyActivity.getCurrentFocus() : super.getCurrentFocus();
    }

    @Override
    public File getFilesDir() {
        return (mProxyActivity != null) ? mProxyActivity.getFilesDir() : super.getFilesDir();
    }

    @Override
    public Object getSystemService(String name) {
        return (mProxyActivity != null) ? mProxyActivity.getSystemService(name) : super.getSystemService(name);
    }

    @Override
    public void sendBroadcast(Intent intent) {
        if (mProxyActivity != null) {
            mProxyActivity.sendBroadcast(intent);
        } else {
            super.sendBroadcast(intent);
        }
    }

    @Override
    public void sendBroadcast(Intent intent, String receiverPermission) {
        if (mProxyActivity != null) {
            mProxyActivity.sendBroadcast(intent, receiverPermission);
        } else {
            super.sendBroadcast(intent, receiverPermission);
        }
    }

    /**
     * Finishing must close the proxy, because the system tracks the proxy and not this instance.
     */
    @Override
    public void finish() {
        if (mProxyActivity != null) {
            mProxyActivity.finish();
        } else {
            super.finish();
        }
    }

    /**
     * In plugin state back presses, results, saved state, new intents and the start, resume,
     * pause, stop and destroy callbacks all skip super. Only the subclass override does any work.
     */
    @Override
    public void onBackPressed() {
        if (!isPluginState()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isPluginState()) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStart() {
        if (!isPluginState()) {
            super.onStart();
        }
    }

    @Override
    public void onRestart() {
        if (!isPluginState()) {
            super.onRestart();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (!isPluginState()) {
            super.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (!isPluginState()) {
            super.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (!isPluginState()) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onResume() {
        if (!isPluginState()) {
            super.onResume();
        }
    }

    @Override
    public void onPause() {
        if (!isPluginState()) {
            super.onPause();
        }
    }

    @Override
    public void onStop() {
        if (!isPluginState()) {
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!isPluginState()) {
            super.onDestroy();
        }
    }

    /**
     * Returns false in plugin state, which reports the touch as not consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isPluginState() ? super.onTouchEvent(event) : false;
    }

    /**
     * Key events follow the same pattern: false in plugin state means the key is reported as
     * unhandled.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return !isPluginState() ? super.onKeyUp(keyCode, event) : false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return !isPluginState() ? super.onKeyDown(keyCode, event) : false;
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        if (!isPluginState()) {
            super.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (!isPluginState()) {
            super.onWindowFocusChanged(hasFocus);
        }
    }

    /**
     * Returns true in plugin state, the value that lets a menu be shown, without running the
     * framework's menu setup on this instance.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return !isPluginState() ? super.onCreateOptionsMenu(menu) : true;
    }

    /**
     * Returns false in plugin state, which lets normal menu item processing continue.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return !isPluginState() ? super.onOptionsItemSelected(item) : false;
    }

    /**
     * Plugin state means a proxy has been attached. Nothing in this class clears mProxyActivity
     * again.
     */
    private boolean isPluginState() {
        return mProxyActivity != null;
    }

    @Override
    public String getPackageCodePath() {
        return mProxyActivity != null ? mProxyActivity.getPackageCodePath() : super.getPackageCodePath();
    }

    /**
     * Gives the file path of the code this activity runs from. In plugin state it reads the path
     * from the proxy's plugin item, and this cast assumes the proxy is an ApolloProxyActivity.
     */
    protected String getApkSourceDir() {
        if (isPluginState()) {
            if (mProxyActivity != null) {
                String path = ((ApolloProxyActivity) mProxyActivity).mProxyAPI.mPluginItem.mAssetsPath;
                // TextUtils.isEmpty is true for null and for "". For example, when the assets path
                // is empty, the plugin item's mPath is returned instead.
                if (TextUtils.isEmpty(path)) {
                    path = ((ApolloProxyActivity) mProxyActivity).mProxyAPI.mPluginItem.mPath;
                }
                return path;
            }
        }
        // Without a proxy, returns the installed package's sourceDir.
        return thisActivity.getApplicationInfo().sourceDir;
    }

    /**
     * The surface, input queue, global layout and configuration callbacks from
     * ApolloBasePluginImpl do nothing here. Subclasses override the ones they need.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void onInputQueueCreated(InputQueue queue) {

    }

    @Override
    public void onInputQueueDestroyed(InputQueue queue) {

    }

    @Override
    public void onGlobalLayout() {

    }

    @Override
    public void configurationChanged(Configuration config) {

    }
}
