/*
 * Keeps the downloaded React bundle current. update fetches a version-control script, runs its
 * getVersionControl function for the current environment, platform and app version, and compares
 * the returned token with one read from the tail of the bundle in use. When they differ, it
 * downloads the new bundle to a temporary file and renames it over the environment's local bundle
 * path. It then rebuilds the React instance through ReactManager and records the bundle URL and
 * time in shared preferences. All work runs in the HTTP callbacks, and failures are only logged.
 */
package com.zennoren.apollo.reactnative.utils;

import android.text.TextUtils;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.network.NetworkUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.util.JavaScriptExecutor;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.mozilla.javascript.NativeObject;

public class ReactBundleVersionController {
    public static final String TAG = ReactBundleVersionController.class.getSimpleName();

    /**
     * Location of the JavaScript config script read by update; the script is executed, not parsed
     * as data.
     */
    private static String versionControlUrl = "https://config-cdn.example/config/versionControl.js";

    /**
     * 更新Bundle
     */
    public static void update() {
        // The callback captures this same HttpUtils object and reuses it for the bundle download.
        final HttpUtils httpUtils = new HttpUtils();
        httpUtils.send(HttpRequest.HttpMethod.GET, versionControlUrl, new RequestCallBack<String>() {

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    final boolean isFormal = NetworkUtil.isNowFormalEnv();
                    // Calls the script's getVersionControl with environment "production" or
                    // "test", platform "android", the app version and 0; a result that is not a
                    // NativeObject is ignored without logging.
                    Object reslutObject = JavaScriptExecutor.executet(responseInfo.result, "getVersionControl", isFormal ? "production" : "test", "android", Constants.getVersion(false), 0);
                    if (reslutObject instanceof NativeObject) {
                        try {
                            // Expects a shape like {"react-native": {url, meta: {token}}}; a
                            // missing key or wrong type throws a NullPointerException or
                            // ClassCastException, which the catch below logs.
                            NativeObject bundleObject = (NativeObject) ((NativeObject) reslutObject).get("react-native");
                            final String bundleUrl = (String) bundleObject.get("url");
                            NativeObject metaObject = (NativeObject) bundleObject.get("meta");
                            String bundleToken = (String) metaObject.get("token");
                            String currentToken = getCurrentBundleToken();

                            // An empty remote token means no update; otherwise any difference from
                            // the local token, including when the local token could not be read,
                            // starts a download.
                            if (!TextUtils.isEmpty(bundleToken) && !currentToken.equals(bundleToken)) {
                                //如果有更新bundle，则更新
                                final String bundlePath = isFormal ? ReactBundleManager.REACT_BUNDLE_LOCAL_NAME : ReactBundleManager.REACT_BUNDLE_LOCAL_TEST_NAME;
                                // Downloading to a sibling .tmp file leaves the live bundle path
                                // untouched until the file is complete, since ReactBundleManager
                                // picks the local file on existence alone.
                                final File tempBundleFile = new File(bundlePath + ".tmp");
                                httpUtils.download(bundleUrl, tempBundleFile.getPath(), new RequestCallBack<File>() {
                                    @Override
                                    public void onSuccess(ResponseInfo<File> responseInfo) {
                                        // A failed rename keeps the old bundle and skips the
                                        // refresh and the preference writes.
                                        if (!tempBundleFile.renameTo(new File(bundlePath))) {
                                            tempBundleFile.delete();
                                            Logger.d(TAG, "move react bundle " + bundleUrl + " failed");
                                            return;
                                        }
                                        Logger.d(TAG, "update react bundle success,url is " + bundleUrl);
                                        // Rebuilding after the rename makes the new instance load
                                        // the just-moved file through getCurrentBundlePath.
                                        ReactManager.refreshReactInstanceManager();
                                        // Keys are split by environment so the formal and test
                                        // records never overwrite each other.
                                        ConfigsSharedPreferenceManager.getInstance().setString(isFormal ? "key_last_update_bundle_url_formal" : "key_last_update_bundle_url_test", bundleUrl);
                                        ConfigsSharedPreferenceManager.getInstance().setLong(isFormal ? "key_last_update_bundle_time_formal" : "key_last_update_bundle_time_test", System.currentTimeMillis());
                                    }

                                    @Override
                                    public void onFailure(HttpException e, String msg) {
                                        // Removes whatever part of the temporary file was written.
                                        tempBundleFile.delete();
                                        Logger.d(TAG, "load react bundle " + bundleUrl + "  failed,errorCode is " + e.getExceptionCode() + ",message is " + msg);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            Logger.e("ReactVersionController", "parse version update info failed", e);
                        }
                    }
                } catch (Exception e) {
                    Logger.e(TAG, "parse javascript failed", e);
                }
            }

            @Override
            public void onFailure(HttpException e, String msg) {
                Logger.d(TAG, "load versionControl.js failed,errorCode is " + e.getExceptionCode() + ",message is " + msg);
            }
        });
    }

    /**
     * 获取当前Bundle的Token
     *
     * @return
     */
    public static String getCurrentBundleToken() {
        String currentBundlePath = ReactBundleManager.getCurrentBundlePath();
        InputStream inputStream = null;
        if (currentBundlePath.startsWith(ReactBundleManager.REACT_BUNDLE_ASSETS_FOLDER_PATH)) {
            try {
                inputStream = BaseApp.getContext().getAssets().open(currentBundlePath.replace(ReactBundleManager.REACT_BUNDLE_ASSETS_FOLDER_PATH, ""));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            File currentBundleFile = new File(currentBundlePath);
            try {
                inputStream = new FileInputStream(currentBundleFile);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }

        // A null stream means the bundle could not be opened, and control falls through to the
        // empty result.
        if (inputStream != null) {
            try {
                int length = inputStream.available();
                // The token is taken as the 40 bytes that end two bytes before the end: for a
                // 1000-byte bundle it skips 958 bytes and reads bytes 958 to 997.
                inputStream.skip(length - 42);
                byte[] buffer = new byte[40];
                inputStream.read(buffer);
                return new String(buffer);
            } catch (Exception e) {
                Logger.e(TAG, "read react bundle failed", e);
            } finally {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Returned when the stream could not be opened or reading failed, so callers always get a
        // non-null string.
        return "";
    }
}
