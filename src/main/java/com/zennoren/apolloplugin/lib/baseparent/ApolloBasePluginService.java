package com.zennoren.apolloplugin.lib.baseparent;

import android.app.Service;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.IBinder;

import com.zennoren.apolloplugin.lib.tool.ReflectionUtils;

/**
 * 静态代理,插件Service必须继承这个类；由ApolloProxyService创建，attachProxy之后再收到生命周期回调
 */
public class ApolloBasePluginService extends Service {
    private Service mProxyService;

    /**
     * Copies the proxy's base context and Application into this object, as the plugin Activity
     * base does, so Context calls run against the running proxy service.
     */
    public void attachProxy(Service proxyService) {
        mProxyService = proxyService;
        ReflectionUtils.setFieldValue(this, "mBase",
                ReflectionUtils.getFieldValue(proxyService, "mBase"));
        ReflectionUtils.setFieldValue(this, "mApplication",
                ReflectionUtils.getFieldValue(proxyService, "mApplication"));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public Resources getResources() {
        return mProxyService != null ? mProxyService.getResources() : super.getResources();
    }

    @Override
    public AssetManager getAssets() {
        return mProxyService != null ? mProxyService.getAssets() : super.getAssets();
    }

    @Override
    public ClassLoader getClassLoader() {
        return mProxyService != null ? mProxyService.getClassLoader() : super.getClassLoader();
    }
}
