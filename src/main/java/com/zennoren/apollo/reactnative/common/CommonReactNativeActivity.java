package com.zennoren.apollo.reactnative.common;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.reactnative.packages.ApolloReactPackage;
import com.zennoren.apollo.reactnative.utils.ReactRootViewInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;
import com.zennoren.apollo.util.BundleJSONConverter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonReactNativeActivity extends TitleBarReactActivity implements
        DefaultHardwareBackBtnHandler {

    static String TAG = CommonReactNativeActivity.class.getSimpleName();

    public static final String REACT_NATIVE_URL = "react_native_url";

    public static final String REACT_NATIVE_INFO = "react_native_info";


    public static final String REACT_GAME_ID = "react_game_id";

    public static final String PARAM_NAME_MODULE_NAME = "moduleName";

    public static final String PARAM_NAME_INITIAL_PROPERTIES = "initialProperties";

    public static final String PARAM_NAME_TITLE = "title";

    public static final String FROM = "from";

    public static final int FROM_NORMAL = 1;

    public static final int FROM_BANNER = 2;

    public static final int FROM_REACT = 3;

    public static final String PARAM_NAME_PRESENT_MODE = "presentMode";

    public static final String PARAM_NAME_CLEAR_NAVIGATION_BAR = "clearNavigationBar";

    public static final String PARAM_NAME_HIDE_BACK_BUTTON = "hideBackButton";

    public static final String PRESENT_MODE_PRESENT = "present";

    public static final String PRESENT_MODE_PUSH = "push";

    /**
     * Empty by default, so an unknown FROM value or a failed parse leads onCreate to finish.
     */
    private String moduleName = "";

    private String title;

    private boolean clearNavigationBar = false;

    private boolean hidesBackButton = false;

    private String presentMode;

    /**
     * Null unless the parsed JSON holds an object under PARAM_NAME_INITIAL_PROPERTIES.
     */
    private JSONObject initialProperties;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before registerRootView, since getLaunchOptions and getMainComponentName read
        // the fields it sets.
        initData();
        if (TextUtils.isEmpty(moduleName)) {
            showToast("参数错误：moduleName为空");
            finish();
        } else {
            ReactRootViewManager.getInstance().registerRootView(new ReactRootViewInfo(1,
                    moduleName, getLaunchOptions(), this));
            showVideoBackground();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {
        // The default 0 matches none of the FROM_ constants, so an intent without this extra skips
        // both branches and leaves moduleName empty.
        int from = getIntent().getIntExtra(FROM, 0);

        if (from == FROM_BANNER) {
            String react_native_url = getIntent().getStringExtra(REACT_NATIVE_URL);
            int gameId = getIntent().getIntExtra(REACT_GAME_ID, -1);
            title = getIntent().getStringExtra(PARAM_NAME_TITLE);
            if (!TextUtils.isEmpty(title)) {
                titleBar.setTitle(title);
            }
            Uri uri = Uri.parse(react_native_url);
            String host = uri.getScheme();
            // Despite its name this holds the URL scheme; when there is none it falls back to
            // "react-apollo" so its length can still give the offset below.
            if (TextUtils.isEmpty(host)) {
                host = "react-apollo";
            }
            try {
                // The JSON payload follows "<scheme>://"
                String json = react_native_url.substring(host.length() + 3);
                JSONObject jsonObject = new JSONObject(json);
                moduleName = jsonObject.optString(PARAM_NAME_MODULE_NAME);
                initialProperties = jsonObject.optJSONObject(PARAM_NAME_INITIAL_PROPERTIES);
                // Added only when positive, so the default of -1 means no gameId is passed.
                if (gameId > 0) {
                    initialProperties.put("gameId", gameId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (from == FROM_REACT || from == FROM_NORMAL) {
            try {
                JSONObject jsonObject = new JSONObject(getIntent().getStringExtra(REACT_NATIVE_INFO));
                moduleName = jsonObject.optString(PARAM_NAME_MODULE_NAME);
                initialProperties = jsonObject.optJSONObject(PARAM_NAME_INITIAL_PROPERTIES);
                // A title inside the JSON wins; the intent extra is used only when the JSON has no
                // title key.
                title = jsonObject.optString(PARAM_NAME_TITLE, getIntent().getStringExtra(PARAM_NAME_TITLE));
                // optBoolean yields false when the key is missing, so both bar flags default to
                // showing.
                clearNavigationBar = jsonObject.optBoolean(PARAM_NAME_CLEAR_NAVIGATION_BAR);
                hidesBackButton = jsonObject.optBoolean(PARAM_NAME_HIDE_BACK_BUTTON);
                presentMode = jsonObject.optString(PARAM_NAME_PRESENT_MODE);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // Runs for every FROM value, so the title bar reflects whatever fields were parsed.
        initTitleBar();
    }

    @Override
    protected String getMainComponentName() {
        return moduleName;
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected Bundle getLaunchOptions() {
        Bundle initialProperties;
        try {
            // Converts the parsed JSON properties; on failure an empty Bundle is returned so the
            // module still starts.
            initialProperties = BundleJSONConverter.convertToBundle(this.initialProperties);
        } catch (Exception e) {
            e.printStackTrace();
            initialProperties = new Bundle();
        }
        return initialProperties;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Core React Native modules first, then the app's own package.
        ArrayList<ReactPackage> packages = new ArrayList<ReactPackage>();
        packages.add(new MainReactPackage());
        packages.add(new ApolloReactPackage());
        return packages;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void initTitleBar() {
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
        }
        if (clearNavigationBar) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
        }
        if (hidesBackButton) {
            titleBar.getLeftButton().setVisibility(View.GONE);
        } else {
            titleBar.getLeftButton().setVisibility(View.VISIBLE);
        }
        if (PRESENT_MODE_PRESENT.equals(presentMode)) {
            titleBar.setVisibility(View.GONE);
        } else if (!clearNavigationBar) {
            titleBar.setVisibility(View.VISIBLE);
        }
    }
}
