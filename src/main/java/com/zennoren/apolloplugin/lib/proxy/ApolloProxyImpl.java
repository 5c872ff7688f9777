package com.zennoren.apolloplugin.lib.proxy;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.text.TextUtils;

import com.zennoren.apolloplugin.lib.ApolloConstant;
import com.zennoren.apolloplugin.lib.ApolloPluginItem;
import com.zennoren.apolloplugin.lib.ApolloPluginManager;

/**
 * Loads the plugin component that a proxy hosts: ApolloPluginManager names its package and class
 * in the proxy's intent (ApolloConstant.EXTRA_PKGNAME / EXTRA_CLASSNAME).
 */
public class ApolloProxyImpl {
    public ApolloPluginItem mPluginItem;
    public Resources.Theme mPluginTheme;

    /**
     * @return a new instance of the plugin class, or null when the plugin or the class is missing
     */
    public Object loadPlugin(Intent intent) {
        if (intent == null) {
            return null;
        }
        String pkgName = intent.getStringExtra(ApolloConstant.EXTRA_PKGNAME);
        String className = intent.getStringExtra(ApolloConstant.EXTRA_CLASSNAME);
        ApolloPluginManager manager = ApolloPluginManager.getInstance();
        if (manager == null || TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(className)) {
            return null;
        }
        mPluginItem = manager.getLoadedPluginItemForce(pkgName);
        if (mPluginItem == null) {
            return null;
        }
        // 插件自己的Parcelable要用插件的ClassLoader解析
        intent.setExtrasClassLoader(mPluginItem.mDexClassLoader);
        try {
            Object plugin = mPluginItem.mDexClassLoader.loadClass(className).newInstance();
            mPluginTheme = createTheme(className);
            return plugin;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The theme the plugin manifest gives the class, else the plugin application's theme, built on
     * the plugin resources.
     */
    private Resources.Theme createTheme(String className) {
        int themeId = 0;
        PackageInfo packageInfo = mPluginItem.mPackageInfo;
        if (packageInfo.activities != null) {
            for (ActivityInfo activityInfo : packageInfo.activities) {
                if (className.equals(activityInfo.name)) {
                    themeId = activityInfo.getThemeResource();
                }
            }
        }
        if (themeId == 0 && packageInfo.applicationInfo != null) {
            themeId = packageInfo.applicationInfo.theme;
        }
        Resources.Theme theme = mPluginItem.mResources.newTheme();
        theme.applyStyle(themeId != 0 ? themeId : android.R.style.Theme, true);
        return theme;
    }
}
