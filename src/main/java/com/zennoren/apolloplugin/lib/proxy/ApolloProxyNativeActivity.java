package com.zennoren.apolloplugin.lib.proxy;

import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.InputQueue;
import android.view.SurfaceHolder;

import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginImpl;

/**
 * 原生(NativeActivity)插件的宿主。插件在super.onCreate之前加载，NativeActivity因此从插件的
 * ClassLoader找到插件的native库；surface和输入队列回调也转给插件
 */
public class ApolloProxyNativeActivity extends NativeActivity {
    public ApolloProxyImpl mProxyAPI = new ApolloProxyImpl();
    protected ApolloBasePluginImpl mRemoteActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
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

    @Override
    public void onBackPressed() {
        if (mRemoteActivity != null) {
            mRemoteActivity.onBackPressed();
        }
        super.onBackPressed();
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

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
        if (mRemoteActivity != null) {
            mRemoteActivity.surfaceCreated(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        super.surfaceChanged(holder, format, width, height);
        if (mRemoteActivity != null) {
            mRemoteActivity.surfaceChanged(holder, format, width, height);
        }
    }

    @Override
    public void surfaceRedrawNeeded(SurfaceHolder holder) {
        super.surfaceRedrawNeeded(holder);
        if (mRemoteActivity != null) {
            mRemoteActivity.surfaceRedrawNeeded(holder);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (mRemoteActivity != null) {
            mRemoteActivity.surfaceDestroyed(holder);
        }
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onInputQueueCreated(InputQueue queue) {
        super.onInputQueueCreated(queue);
        if (mRemoteActivity != null) {
            mRemoteActivity.onInputQueueCreated(queue);
        }
    }

    @Override
    public void onInputQueueDestroyed(InputQueue queue) {
        if (mRemoteActivity != null) {
            mRemoteActivity.onInputQueueDestroyed(queue);
        }
        super.onInputQueueDestroyed(queue);
    }

    @Override
    public void onGlobalLayout() {
        super.onGlobalLayout();
        if (mRemoteActivity != null) {
            mRemoteActivity.onGlobalLayout();
        }
    }
}
