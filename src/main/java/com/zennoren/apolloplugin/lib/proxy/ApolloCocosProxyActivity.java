package com.zennoren.apolloplugin.lib.proxy;

/**
 * Cocos插件的宿主，清单中单独声明的组件，行为同ApolloProxyActivity
 */
public class ApolloCocosProxyActivity extends ApolloProxyActivity {
}
