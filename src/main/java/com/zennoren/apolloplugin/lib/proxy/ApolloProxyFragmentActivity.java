package com.zennoren.apolloplugin.lib.proxy;

import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginImpl;

/**
 * 插件FragmentActivity的宿主，与ApolloProxyActivity相同，基类为FragmentActivity
 */
public class ApolloProxyFragmentActivity extends FragmentActivity {
    public ApolloProxyImpl mProxyAPI = new ApolloProxyImpl();
    protected ApolloBasePluginImpl mRemoteActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Loaded before super.onCreate so the window already sees the plugin resources and theme.
        Object plugin = mProxyAPI.loadPlugin(getIntent());
        if (plugin instanceof ApolloBasePluginImpl) {
            mRemoteActivity = (ApolloBasePluginImpl) plugin;
        }
        super.onCreate(savedInstanceState);
        if (mRemoteActivity == null) {
            finish();
            return;
        }
        mRemoteActivity.attachProxy(this);
        mRemoteActivity.onCreate(savedInstanceState);
    }

    @Override
    public Resources getResources() {
        return mProxyAPI.mPluginItem != null ? mProxyAPI.mPluginItem.mResources : super.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return mProxyAPI.mPluginTheme != null ? mProxyAPI.mPluginTheme : super.getTheme();
    }

    @Override
    public AssetManager getAssets() {
        return mProxyAPI.mPluginItem != null ? mProxyAPI.mPluginItem.mAssetManager : super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mProxyAPI.mPluginItem != null ? mProxyAPI.mPluginItem.mDexClassLoader : super.getClassLoader();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mRemoteActivity != null) {
            mRemoteActivity.onStart();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (mRemoteActivity != null) {
            mRemoteActivity.onRestart();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mRemoteActivity != null) {
            mRemoteActivity.onResume();
        }
    }

    @Override
    protected void onPause() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onStop();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mRemoteActivity != null) {
            mRemoteActivity.onSaveInstanceState(outState);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (mRemoteActivity != null) {
            mRemoteActivity.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mRemoteActivity != null) {
            mRemoteActivity.onNewIntent(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mRemoteActivity != null) {
            mRemoteActivity.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * The plugin sees the back key first; the proxy then closes as an Activity does.
     */
    @Override
    public void onBackPressed() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onBackPressed();
        }
        super.onBackPressed();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return (mRemoteActivity != null && mRemoteActivity.onTouchEvent(event)) || super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return (mRemoteActivity != null && mRemoteActivity.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return (mRemoteActivity != null && mRemoteActivity.onKeyUp(keyCode, event)) || super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mRemoteActivity != null) {
            mRemoteActivity.onCreateOptionsMenu(menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return (mRemoteActivity != null && mRemoteActivity.onOptionsItemSelected(item)) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
        if (mRemoteActivity != null) {
            mRemoteActivity.onWindowAttributesChanged(params);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (mRemoteActivity != null) {
            mRemoteActivity.onWindowFocusChanged(hasFocus);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRemoteActivity != null) {
            mRemoteActivity.configurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mRemoteActivity != null) {
            mRemoteActivity.onLowMemory();
        }
    }
}
