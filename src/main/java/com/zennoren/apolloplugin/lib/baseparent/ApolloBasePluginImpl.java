/*
 * Declares the calls a proxy activity needs in order to drive a plugin activity: attachProxy
 * first, then the lifecycle, input, menu, window, surface and input queue callbacks it forwards.
 */
package com.zennoren.apolloplugin.lib.baseparent;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.WindowManager;

/**
 * Both base classes implement this. Methods such as onLowMemory, onConfigurationChanged,
 * onGenericMotionEvent and dispatchKeyEvent are satisfied by the public methods those classes
 * inherit from Activity.
 */
public interface ApolloBasePluginImpl {
    /**
     * Must be called before any other method here, because the implementations decide between
     * proxy and normal behaviour from the field it sets.
     */
    public void attachProxy(Activity proxyActivity);

    public void onCreate(Bundle savedInstanceState);

    public void onNewIntent(Intent intent);

    public void onDestroy();

    public void onPause();

    public void onResume();

    public void onStop();

    public void onStart();

    public void onRestart();

    public void onActivityResult(int requestCode, int resultCode, Intent data);

    public void onBackPressed();

    public void onLowMemory();

    public void onRestoreInstanceState(Bundle savedInstanceState);

    public void onSaveInstanceState(Bundle outState);

    public boolean onKeyDown(int keyCode, KeyEvent event);

    public boolean onKeyUp(int keyCode, KeyEvent event);

    public boolean onTouchEvent(MotionEvent event);

    public boolean onCreateOptionsMenu(Menu menu);

    public boolean onOptionsItemSelected(MenuItem item);

    public void onWindowAttributesChanged(WindowManager.LayoutParams params);

    public void onWindowFocusChanged(boolean hasFocus);

    /**
     * These four surface callbacks match the SurfaceHolder.Callback2 signatures. The base classes
     * leave them empty.
     */
    public void surfaceCreated(SurfaceHolder holder);

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height);

    public void surfaceRedrawNeeded(SurfaceHolder holder);

    public void surfaceDestroyed(SurfaceHolder holder);

    public void onInputQueueCreated(InputQueue inputQueue);

    public void onInputQueueDestroyed(InputQueue inputQueue);

    public void onGlobalLayout();

    public void onConfigurationChanged(Configuration configuration);

    public boolean onGenericMotionEvent(MotionEvent event);

    public boolean dispatchKeyEvent(KeyEvent event);

    /**
     * A separate hook from onConfigurationChanged. Both base classes implement it as a no-op.
     */
    public void configurationChanged(Configuration config);
}
