/*
 * Keeps the client's list of configuration entries, asks the server in one batch request which of
 * them changed, and stores the values in shared preferences. The list starts from a storage read
 * that returns null, so the constructor falls back to six default keys at version 0.
 * getLastestConfig sends every key with its version, merges updated entries back into the same
 * list, saves all of them through saveConfig and hands the list to the listener. getConfig reads a
 * stored value back under the same prefixed key.
 */
package com.zennoren.apollo.business.configs;

import android.text.TextUtils;

import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.misc.ConfigInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.misc.BatchGetConfigsRequestInfo;
import com.zennoren.apollo.protocol.request.misc.BatchGetConfigsResponseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Configs模块管理类
 */
public class ConfigsManager {

    // 本地缓存配置列表
    private List<ApolloConfigInfo> mLocalConfigList = getConfigListFromDB();

    /**
     * 获取默认配置列表
     */
    private List<ApolloConfigInfo> getDefaultConfig() {
        // The order here fixes the order of keys in each batch request, and so the position each
        // response entry is matched to.
        List<ApolloConfigInfo> defaulConfigList = new ArrayList<>();
        ApolloConfigInfo apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_VERSION_UPDATE);
        defaulConfigList.add(apolloConfigInfo);

        apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_SPLASH_V2);
        defaulConfigList.add(apolloConfigInfo);

        apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_WEB_GAME_RESOURCE);
        defaulConfigList.add(apolloConfigInfo);

        apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_RECOMMEND_TOTAL_ICON_URL);
        defaulConfigList.add(apolloConfigInfo);

        apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_COMING_FIGHT_GAME_ICON_URL);
        defaulConfigList.add(apolloConfigInfo);

        apolloConfigInfo = new ApolloConfigInfo(ConfigConstant.CONFIG_KEY_COMING_SINGLE_GAME_ICON_URL);
        defaulConfigList.add(apolloConfigInfo);
        return defaulConfigList;
    }

    private static ConfigsManager sInstance;

    private ConfigsManager() {
        // Runs after the field initializer, so a null or empty list from storage is replaced by
        // the defaults.
        if (mLocalConfigList == null || mLocalConfigList.size() == 0) {
            mLocalConfigList = getDefaultConfig();
        }
    }

    public static ConfigsManager getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigsManager();
        }
        return sInstance;
    }

    private List<ApolloConfigInfo> getConfigListFromDB() {
        // 暂不从数据库读取，返回null以使用默认配置
        return null;
    }

    private void updateConfigListToDB(List<ApolloConfigInfo> configList) {
        if (configList != null && configList.size() > 0) {
            for (ApolloConfigInfo apolloConfigInfo : configList) {
                // Each value is written as its UTF-8 text under the prefixed key; default entries
                // store an empty string.
                saveConfig(apolloConfigInfo.key, apolloConfigInfo.value.utf8());
            }
        }
    }

    /**
     * 获取最新配置
     */
    public void getLastestConfig(final IResultListener<List<ApolloConfigInfo>> iResultListener) {
        // With a null listener no request is sent at all.
        if (iResultListener != null) {
            // This is the same list object, not a copy, so replacements made later through
            // mLocalConfigList are visible through it.
            final List<ApolloConfigInfo> localConfigList = mLocalConfigList;
            List<String> keyList = new ArrayList<>();
            List<Integer> versionList = new ArrayList<>();
            for (ApolloConfigInfo apolloConfigInfo : localConfigList) {
                keyList.add(apolloConfigInfo.key);
                versionList.add(apolloConfigInfo.keyVersion);
            }
            BatchGetConfigsRequestInfo requestInfo = new BatchGetConfigsRequestInfo(keyList, versionList);
            final RequestTask<BatchGetConfigsRequestInfo, BatchGetConfigsResponseInfo> requestTask = new RequestTask<>(BatchGetConfigsResponseInfo.class.getName(), requestInfo, new SocketRequest.RequestListener<BatchGetConfigsResponseInfo>() {
                @Override
                public void onSuccess(BatchGetConfigsResponseInfo response) {
                    if (response != null) {
                        List<ConfigInfo> configInfoList = response.mConfigInfoList;
                        if (configInfoList != null && configInfoList.size() > 0) {
                            for (int i = 0; i < configInfoList.size(); ++i) {
                                ConfigInfo configInfo = configInfoList.get(i);
                                // Response entries are paired with requested keys by position, so
                                // the reply is expected to keep the request order and not exceed
                                // its length; entry i takes the key of local entry i.
                                ApolloConfigInfo apolloConfigInfo = new ApolloConfigInfo(localConfigList.get(i).key);
                                apolloConfigInfo.keyVersion = configInfo.version;
                                apolloConfigInfo.type = configInfo.type;
                                apolloConfigInfo.value = configInfo.value;
                                apolloConfigInfo.validFlag = configInfo.valid_flag;
                                // An entry replaces the local one only when it carries a non-empty
                                // value and the flag FLAG_NEW_UPDATE. For example, a reply of
                                // version 3 with flag 2 for splashv2 leaves the old entry
                                // untouched.
                                if (apolloConfigInfo.value != null && !TextUtils.isEmpty(apolloConfigInfo.value.utf8())) {
                                    if (apolloConfigInfo.validFlag == ApolloConfigInfo.FLAG_NEW_UPDATE) { // 服务端更新了配置
                                        for (int j = 0; j < mLocalConfigList.size(); ++j) {
                                            ApolloConfigInfo tmpConfigInfo = mLocalConfigList.get(j);
                                            if (tmpConfigInfo.key.equals(apolloConfigInfo.key)) {
                                                mLocalConfigList.set(j, apolloConfigInfo);
                                                break;
                                            }
                                        }
                                    }
                                }

                            }
                            // Every entry is saved, not only the changed ones. The listener is
                            // called only here, so a null or empty reply reaches neither onSuccess
                            // nor onError.
                            updateConfigListToDB(mLocalConfigList);
                            iResultListener.onSuccess(mLocalConfigList);
                        }
                    }


                }

                @Override
                public void onError(int errorCode, String message) {
                    iResultListener.onError(errorCode, message);
                }
            });
            SocketRequest.getInstance().send(requestTask);
        }
    }

    /**
     * 保存配置信息
     */
    public static void saveConfig(String key, String value) {
        // Keys are stored with the config_ prefix, so splashv2 is saved as config_splashv2.
        ConfigsSharedPreferenceManager.getInstance().setString(ConfigConstant.CONFIG_KEY_PREFIX + key, value);
    }

    /**
     * 获取配置信息
     */
    public static String getConfig(String key) {
        return ConfigsSharedPreferenceManager.getInstance().getString(ConfigConstant.CONFIG_KEY_PREFIX + key);
    }

}
