/*
 * Registers the app's own native modules with React Native. createNativeModules builds a new
 * instance of each bridge or data module for the given application context, while the
 * JavaScript-module and view-manager lists stay empty. ReactManager adds this package next to
 * MainReactPackage whenever it builds an instance manager, so each rebuild creates a fresh set of
 * modules bound to the new context.
 */
package com.zennoren.apollo.reactnative.packages;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;
import com.zennoren.apollo.reactnative.module.DeviceUtils;
import com.zennoren.apollo.reactnative.module.ReactAlertBridge;
import com.zennoren.apollo.reactnative.module.ReactAppBridge;
import com.zennoren.apollo.reactnative.module.ReactCommonUtils;
import com.zennoren.apollo.reactnative.module.ReactErrorReporterBridge;
import com.zennoren.apollo.reactnative.module.ReactGameInfoBridge;
import com.zennoren.apollo.reactnative.module.ReactGameRankBridge;
import com.zennoren.apollo.reactnative.module.ReactMatchGameBridge;
import com.zennoren.apollo.reactnative.module.ReactNavigation;
import com.zennoren.apollo.reactnative.module.ReactNetRequestModule;
import com.zennoren.apollo.reactnative.module.ReactPageBridge;
import com.zennoren.apollo.reactnative.module.ReactPopupBridge;
import com.zennoren.apollo.reactnative.module.ReactShareBridge;
import com.zennoren.apollo.reactnative.module.ReactStatReporterBridge;
import com.zennoren.apollo.reactnative.module.ReactTaskMonitorBridge;
import com.zennoren.apollo.reactnative.module.ReactToast;
import com.zennoren.apollo.reactnative.module.ReactUserInfoManager;
import com.zennoren.apollo.reactnative.module.dataModule.BigWinRankListDataModule;
import com.zennoren.apollo.reactnative.module.dataModule.LeaderboardListDataModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ApolloReactPackage implements ReactPackage {

    @Override
    public List<NativeModule> createNativeModules(ReactApplicationContext reactContext) {
        // Each call constructs new module objects, and every module receives the same
        // reactContext, so no module object is shared between two contexts.
        List<NativeModule> modules = new ArrayList<>();
        modules.add(new ReactToast(reactContext));
        modules.add(new DeviceUtils(reactContext));
        modules.add(new LeaderboardListDataModule(reactContext));
        modules.add(new ReactUserInfoManager(reactContext));
        modules.add(new ReactNavigation(reactContext));
        modules.add(new ReactCommonUtils(reactContext));
        modules.add(new ReactNetRequestModule(reactContext));
        modules.add(new ReactPageBridge(reactContext));
        modules.add(new ReactAlertBridge(reactContext));
        modules.add(new ReactGameRankBridge(reactContext));
        modules.add(new ReactTaskMonitorBridge(reactContext));
        modules.add(new ReactStatReporterBridge(reactContext));
        modules.add(new ReactErrorReporterBridge(reactContext));
        modules.add(new ReactAppBridge(reactContext));
        modules.add(new BigWinRankListDataModule(reactContext));
        modules.add(new ReactGameInfoBridge(reactContext));
        modules.add(new ReactMatchGameBridge(reactContext));
        modules.add(new ReactPopupBridge(reactContext));
        modules.add(new ReactShareBridge(reactContext));

        // Modules reach React Native in the order they were added here; no class appears twice in
        // the list.
        return modules;
    }

    @Override
    public List<Class<? extends JavaScriptModule>> createJSModules() {
        // No custom JavaScript module interfaces are declared, so native code only calls JS
        // modules supplied by other packages, such as AppRegistry in ReactManager.updateView.
        return Collections.emptyList();
    }

    @Override
    public List<ViewManager> createViewManagers(ReactApplicationContext reactContext) {
        // Empty because this package contributes no native UI components.
        return Collections.emptyList();
    }

}
