package com.zennoren.apolloplugin.lib.baseparent;

import android.app.Activity;
import android.app.NativeActivity;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.zennoren.apolloplugin.lib.tool.ReflectionUtils;

/**
 * 静态代理,原生插件的Activity必须继承这个类，由ApolloProxyNativeActivity承载。
 * Under a proxy NativeActivity's own code is never run on this instance: it holds no native
 * handle, the proxy does.
 */
public class ApolloBasePluginNativeActivity extends NativeActivity implements ApolloBasePluginImpl {
    private Activity mProxyActivity;
    protected Activity thisActivity = this;

    @Override
    public void attachProxy(Activity proxyActivity) {
        mProxyActivity = proxyActivity;
        thisActivity = mProxyActivity;
        ReflectionUtils.setFieldValue(this, "mBase",
                ReflectionUtils.getFieldValue(mProxyActivity, "mBase"));
        ReflectionUtils.setFieldValue(this, "mApplication",
                ReflectionUtils.getFieldValue(mProxyActivity, "mApplication"));
    }

    private boolean isPluginState() {
        return mProxyActivity != null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (!isPluginState()) {
            super.onCreate(savedInstanceState);
        }
    }

    @Override
    public void setContentView(View view) {
        if (isPluginState()) {
            mProxyActivity.setContentView(view);
        } else {
            super.setContentView(view);
        }
    }

    @Override
    public View findViewById(int id) {
        return isPluginState() ? mProxyActivity.findViewById(id) : super.findViewById(id);
    }

    @Override
    public Intent getIntent() {
        return isPluginState() ? mProxyActivity.getIntent() : super.getIntent();
    }

    @Override
    public ClassLoader getClassLoader() {
        return isPluginState() ? mProxyActivity.getClassLoader() : super.getClassLoader();
    }

    @Override
    public Resources getResources() {
        return isPluginState() ? mProxyActivity.getResources() : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return isPluginState() ? mProxyActivity.getAssets() : super.getAssets();
    }

    @Override
    public Context getApplicationContext() {
        return isPluginState() ? mProxyActivity.getApplicationContext() : super.getApplicationContext();
    }

    @Override
    public Window getWindow() {
        return isPluginState() ? mProxyActivity.getWindow() : super.getWindow();
    }

    @Override
    public WindowManager getWindowManager() {
        return isPluginState() ? mProxyActivity.getWindowManager() : super.getWindowManager();
    }

    @Override
    public Object getSystemService(String name) {
        return isPluginState() ? mProxyActivity.getSystemService(name) : super.getSystemService(name);
    }

    @Override
    public void finish() {
        if (isPluginState()) {
            mProxyActivity.finish();
        } else {
            super.finish();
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

    @Override
    public void onNewIntent(Intent intent) {
        if (!isPluginState()) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (!isPluginState()) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (!isPluginState()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onLowMemory() {
        if (!isPluginState()) {
            super.onLowMemory();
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return !isPluginState() ? super.onKeyDown(keyCode, event) : false;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return !isPluginState() ? super.onKeyUp(keyCode, event) : false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return !isPluginState() ? super.onTouchEvent(event) : false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return !isPluginState() ? super.onGenericMotionEvent(event) : false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return !isPluginState() ? super.dispatchKeyEvent(event) : false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        return !isPluginState() ? super.onCreateOptionsMenu(menu) : true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return !isPluginState() ? super.onOptionsItemSelected(item) : false;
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

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (!isPluginState()) {
            super.onConfigurationChanged(newConfig);
        }
    }

    /**
     * The surface, input queue and layout callbacks reach NativeActivity's native code only when
     * no proxy is attached; under a proxy they are hooks for the subclass.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        if (!isPluginState()) {
            super.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (!isPluginState()) {
            super.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        if (!isPluginState()) {
            super.surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (!isPluginState()) {
            super.surfaceDestroyed(holder);
        }
    }

    @Override
    public void onInputQueueCreated(InputQueue queue) {
        if (!isPluginState()) {
            super.onInputQueueCreated(queue);
        }
    }

    @Override
    public void onInputQueueDestroyed(InputQueue queue) {
        if (!isPluginState()) {
            super.onInputQueueDestroyed(queue);
        }
    }

    @Override
    public void onGlobalLayout() {
        if (!isPluginState()) {
            super.onGlobalLayout();
        }
    }

    @Override
    public void configurationChanged(Configuration config) {

    }
}
