/*
 * Shared helpers for the JavaScript plugins: turning a namespace into a plugin file name, and
 * fetching the plugin configuration JSON over the network. requestPluginConfig gives the response
 * body to the caller's callback, tagged as coming from the network. It then stores the body in the
 * configs shared preferences under the key "key_js_plugin_config", so the last fetched copy can be
 * read back later.
 */
package com.zennoren.apollo.modules.h5.js.common;

import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;

/**
 * 插件相关的工具函数
 */
public class PluginUtils {
    public static final String TAG = PluginUtils.class.getSimpleName();
    public static final String pluginConfigUrl = "http://plugins.example/jsPlugin/config/plugin_config.json";

    /**
     * Tells a RequestPluginConfigCallback where a config came from; only NETWORK is passed by the
     * code here.
     */
    public enum ConfigReferrer{
        LOCAL(1),
        NETWORK(2);

        private int value;

        ConfigReferrer(int referrer){
            this.value=referrer;
        }

        public int getValue() {
            return value;
        }
    }

    public interface PluginDownloadCallback{
        void onDownloadSuccess(String nameSpace, String pluginPath);
        void onComplete(String nameSpace, String pluginPath);
        void onFail(int errCode, String errMsg);
    }

    public interface RequestPluginConfigCallback{
        /**
         * config is the raw response body exactly as the network layer returned it.
         */
        void onSuccess(String config , ConfigReferrer referrer);
        void onFail(int errCode, String errMsg);
    }

    /**
     * 命名空间转为插件文件名
     */
    public static String nameSpace2PluginName(String nameSpace){
        // For example "Pay" becomes "PayPlugin".
        return nameSpace + "Plugin";
    }

    public static void requestPluginConfig(boolean needRequestNetwork , final RequestPluginConfigCallback callback){
        // When this is false, nothing is requested and neither callback method is called.
        if(needRequestNetwork){
            NetworkUtil.request(pluginConfigUrl, new NetworkUtil.RequestCallback() {
                @Override
                public void onSuccess(String entity) {
                    // The body is stored only inside this null check, so a call without a callback
                    // fetches the config but keeps nothing.
                    if(callback != null){
                        Logger.d(TAG, "get pluginConfig Success : " + entity);
                        callback.onSuccess(entity , ConfigReferrer.NETWORK);
                        ConfigsSharedPreferenceManager.getInstance().setString("key_js_plugin_config", entity);
                    }
                }

                @Override
                public void onFail(int errCode, String errMsg) {
                    if(callback != null){
                        callback.onFail(errCode, errMsg);
                    }
                }
            });
        }
    }

    public void downloadPlugin(String nameSpace, final PluginDownloadCallback callback){
    }
}
