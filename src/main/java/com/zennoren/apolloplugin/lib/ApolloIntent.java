package com.zennoren.apolloplugin.lib;

import android.content.Intent;

/**
 * Intent for a plugin component: names the plugin package and class, which ApolloPluginManager
 * turns into the matching proxy component.
 */
public class ApolloIntent extends Intent {
    public String mPackage;
    public String mClass;

    public ApolloIntent(String pluginPackage, String pluginClass) {
        super();
        mPackage = pluginPackage;
        mClass = pluginClass;
    }
}
