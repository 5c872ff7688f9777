/*
 * Picks which JavaScript bundle React Native loads. It uses the downloaded copy under the
 * react/formal or react/test folder, chosen by the current network environment, and falls back to
 * the bundle packed into the APK assets.
 */
package com.zennoren.apollo.reactnative.utils;

import com.syrenor.common.utils.EnvironmentUtil;
import com.zennoren.apollo.common.network.NetworkUtil;

import java.io.File;

/**
 * Bundle文件管理
 */
public class ReactBundleManager {

    public static final String REACT_BUNDLE_ASSETS_FOLDER_PATH = "assets://";
    public static final String REACT_BUNDLE_ASSETS_FILE_PATH = REACT_BUNDLE_ASSETS_FOLDER_PATH + "index.bundle";
    public static final String REACT_BUNDLE_LOCAL_PATH = EnvironmentUtil.getApolloParentPath() + "/react/formal";
    public static final String REACT_BUNDLE_LOCAL_TEST_PATH = EnvironmentUtil.getApolloParentPath() + "/react/test";
    public static final String REACT_BUNDLE_LOCAL_NAME = REACT_BUNDLE_LOCAL_PATH + "/index.bundle";
    public static final String REACT_BUNDLE_LOCAL_TEST_NAME = REACT_BUNDLE_LOCAL_TEST_PATH + "/index.bundle";

    /**
     * 获取当前使用的Bundle文件路径
     *
     * @return
     */
    public static String getCurrentBundlePath() {
        boolean isFormal = NetworkUtil.isNowFormalEnv();
        //优先使用本地下载的bundle文件
        String localFilePath = isFormal ? REACT_BUNDLE_LOCAL_NAME : REACT_BUNDLE_LOCAL_TEST_NAME;
        File file = new File(localFilePath);
        // Only existence is checked, which is why ReactBundleVersionController downloads to a .tmp
        // file and renames it into place only after the download completes.
        if (!file.exists()) {
            //本地无bundle则使用assets中的bundle文件
            localFilePath = REACT_BUNDLE_ASSETS_FILE_PATH;
        }
        return localFilePath;
    }
}
