package com.zennoren.apolloplugin.lib.proxy;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.IBinder;

import com.zennoren.apolloplugin.lib.baseparent.ApolloBasePluginService;

/**
 * 插件Service的宿主：第一次收到start或bind的intent时加载其中指定的插件Service，之后把回调转给它
 */
public class ApolloProxyService extends Service {
    public ApolloProxyImpl mProxyAPI = new ApolloProxyImpl();
    protected ApolloBasePluginService mRemoteService;

    /**
     * @return false when the intent names no plugin service that can be loaded
     */
    private boolean ensureRemoteService(Intent intent) {
        if (mRemoteService == null) {
            Object plugin = mProxyAPI.loadPlugin(intent);
            if (plugin instanceof ApolloBasePluginService) {
                mRemoteService = (ApolloBasePluginService) plugin;
                mRemoteService.attachProxy(this);
                mRemoteService.onCreate();
            }
        }
        return mRemoteService != null;
    }

    @Override
    public Resources getResources() {
        return mProxyAPI.mPluginItem != null ? mProxyAPI.mPluginItem.mResources : super.getResources();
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
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (!ensureRemoteService(intent)) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        return mRemoteService.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return ensureRemoteService(intent) ? mRemoteService.onBind(intent) : null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return mRemoteService != null ? mRemoteService.onUnbind(intent) : super.onUnbind(intent);
    }

    @Override
    public void onRebind(Intent intent) {
        if (mRemoteService != null) {
            mRemoteService.onRebind(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mRemoteService != null) {
            mRemoteService.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        if (mRemoteService != null) {
            mRemoteService.onLowMemory();
        }
    }

    @Override
    public void onDestroy() {
        if (mRemoteService != null) {
            mRemoteService.onDestroy();
            mRemoteService = null;
        }
        super.onDestroy();
    }
}
