package com.zennoren.apolloplugin.lib.baseparent;

/**
 * Cocos插件的Activity必须继承这个类，由ApolloCocosProxyActivity承载
 */
public class ApolloCocosBasePluginActivity extends ApolloBasePluginActivity {
}
