/*
 * Owns the one React Native instance manager shared by the app and gives static access to its
 * context, native modules and views. getReactInstanceManager builds the manager lazily, or
 * rebuilds it after refreshReactInstanceManager sets a flag. On every call it resumes the manager
 * for the top activity and starts context creation if needed. The other getters go through that
 * method, so they can also trigger a build, and they yield null while the context is still being
 * created. Private React Native fields and methods are reached by reflection, and a resolved
 * NativeViewHierarchyManager is cached until the next refresh.
 */
package com.zennoren.apollo.reactnative.utils;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.facebook.react.LifecycleState;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.react.uimanager.AppRegistry;
import com.facebook.react.uimanager.NativeViewHierarchyManager;
import com.facebook.react.uimanager.ReactShadowNode;
import com.facebook.react.uimanager.UIImplementation;
import com.facebook.react.uimanager.UIManagerModule;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.react.ReactBundleRefreshEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.reactnative.packages.ApolloReactPackage;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReactManager {

    private static final String TAG = ReactManager.class.getSimpleName();


    /**
     * Single shared instance; only getReactInstanceManager assigns it.
     */
    private static ReactInstanceManager mReactInstanceManager;
    /**
     * Set by refreshReactInstanceManager and cleared when getReactInstanceManager rebuilds;
     * volatile, so a write on one thread is seen by the next call on another.
     */
    private static volatile boolean needRefreshReactInstance = false;

    /**
     * Filled on the first successful lookup in getViewByTag and cleared by
     * refreshReactInstanceManager, because it belongs to the UI manager of one specific instance.
     */
    private static NativeViewHierarchyManager nativeViewHierarchyManager;

    /**
     * 获取唯一的ReactInstanceManager
     * @return
     */
    public static ReactInstanceManager getReactInstanceManager() {
        //第一次或者需要刷新
        if (null == mReactInstanceManager || needRefreshReactInstance) {
            // Clearing the flag first means later calls reuse the manager built here instead of
            // rebuilding again.
            if (needRefreshReactInstance) {
                //重置React引擎初始化标识
                needRefreshReactInstance = false;
            }

            //销毁旧的ReactInstanceManager
            if (mReactInstanceManager != null) {
                // The old manager is destroyed before the field is replaced, so its context is
                // torn down rather than left running.
                mReactInstanceManager.onDestroy();
            }

            //ReactInstanceManager初始化
            mReactInstanceManager = ReactInstanceManager.builder()
                    .setApplication(BaseApp.getContext())
                    .setJSBundleFile(ReactBundleManager.getCurrentBundlePath())
                    .setJSMainModuleName("index")
                    .addPackage(new MainReactPackage())
                    .addPackage(new ApolloReactPackage())
                    .setUseDeveloperSupport(false)
                    .setInitialLifecycleState(LifecycleState.RESUMED)
                    .build();
        }

        //最后一个Activity发生Resume事件
        Activity currentActivity = ActivityManager.getInstance().currentActivity();
        if (currentActivity != null) {
            // Runs on every call, not only after a build, so the manager follows whichever
            // activity is currently on top; with no activity nothing is resumed.
            mReactInstanceManager.onResume(currentActivity, null);
        }

        //未启动React Context则启动
        if (!mReactInstanceManager.hasStartedCreatingInitialContext()) {
            // Context creation is asynchronous, so getCurrentReactContext can still return null
            // right after this; the check keeps a second creation from starting.
            mReactInstanceManager.createReactContextInBackground();
        }

        return mReactInstanceManager;
    }

    /**
     * 刷新ReactInstanceManager
     */
    public static void refreshReactInstanceManager() {
        //标识需要重置ReactInstanceManager
        needRefreshReactInstance = true;

        // Rebuilds now rather than on the next access, so the root views refreshed below bind to
        // the new instance.
        getReactInstanceManager();

        // The cached hierarchy manager points into the destroyed instance; the next getViewByTag
        // resolves it again.
        nativeViewHierarchyManager = null;

        //刷新RootViewManager中的出已启动的RootView
        ReactRootViewManager.getInstance().refreshAllRootViewWhenReactInstanceUpdate();

        // Posted only after the root views have been refreshed, so subscribers see the new
        // instance.
        EventBus.getDefault().post(new ReactBundleRefreshEvent());
    }

    /**
     * 根据Tag获取ReactShadowNode
     * @param reactTag
     * @return
     */
    public static ReactShadowNode getShadowNodeByTag(int reactTag) {
        ReactShadowNode reactShadowNode = null;
        try {
            // A null context or missing module throws here and ends in the catch, giving a null
            // result.
            UIManagerModule uiManagerModule = getReactInstanceManager().getCurrentReactContext().getCatalystInstance().getNativeModule(UIManagerModule.class);
            UIImplementation uiImplementation = (UIImplementation) getHiddenField(uiManagerModule, UIManagerModule.class, "mUIImplementation");
            // resolveShadowNode is not public, so it is made accessible and invoked reflectively
            // with the tag.
            Method method = UIImplementation.class.getDeclaredMethod("resolveShadowNode",int.class);
            method.setAccessible(true);
            reactShadowNode = (ReactShadowNode)method.invoke(uiImplementation,reactTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reactShadowNode;
    }

    /**
     * 获取ReactContext
     * @return
     */
    public static ReactContext getReactContext() {
        return getReactInstanceManager().getCurrentReactContext();
    }

    /**
     * 获取CatalystInstance
     * @return
     */
    public static CatalystInstance getCatalystInstance () {
        ReactContext reactContext = getReactContext();
        if (reactContext != null) {
            return reactContext.getCatalystInstance();
        } else {
            return null;
        }
    }

    /**
     * 获取ReactNative模块
     * @param nativeModuleInterface
     * @param <T>
     * @return
     */
    public static <T extends NativeModule> T getNativeModule(Class<T> nativeModuleInterface) {
        CatalystInstance catalystInstance = getCatalystInstance();
        if (catalystInstance != null) {
            return catalystInstance.getNativeModule(nativeModuleInterface);
        } else {
            return null;
        }
    }

    /**
     * 获取View对象
     * @param reactTag
     * @return
     */
    public static View getViewByTag(int reactTag) {
        // Null while the context is still being created; getHiddenField then returns null at each
        // step, which leaves the cache empty and makes the method return null.
        UIManagerModule uiManagerModule = getNativeModule(UIManagerModule.class);
        UIImplementation uiImplementation = null;
        // The three-step lookup runs only until a manager is found; after that the cached one
        // serves every tag.
        if(nativeViewHierarchyManager == null) {
            uiImplementation = (UIImplementation) getHiddenField(uiManagerModule, UIManagerModule.class, "mUIImplementation");
            UIViewOperationQueue uiViewOperationQueue = (UIViewOperationQueue) getHiddenField(uiImplementation, UIImplementation.class, "mOperationsQueue");
            nativeViewHierarchyManager = (NativeViewHierarchyManager) getHiddenField(uiViewOperationQueue, UIViewOperationQueue.class, "mNativeViewHierarchyManager");
        }
        if(nativeViewHierarchyManager != null) {
            try {
                Method method = NativeViewHierarchyManager.class.getDeclaredMethod("resolveView", int.class);
                method.setAccessible(true);
                // resolveView is not public, so it is invoked reflectively; any exception from the
                // call is logged and yields null.
                return (View) method.invoke(nativeViewHierarchyManager, reactTag);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.e(TAG, "can not resolve view with tag : " + reactTag);
            }
        }
        return null;
    }

    /**
     * 更新ReactRootView
     * @param reactRootView
     * @param launchOptions
     * @return
     */
    public static boolean updateView(ReactRootView reactRootView, Bundle launchOptions) {
        CatalystInstance catalystInstance = ReactManager.getCatalystInstance();

        // Only re-runs a root view whose id already resolves to a native view, using that id as
        // the root tag; false tells the caller nothing was updated.
        if (catalystInstance != null && ReactManager.getViewByTag(reactRootView.getId()) != null) {
            WritableMap writableMap = null;
            if (launchOptions != null) {
                // Null options become an empty map, so initialProps is always present.
                writableMap = Arguments.fromBundle(launchOptions);
            } else {
                writableMap = Arguments.createMap();
            }
            // Reads the JS module name the root view was started with from its private field, so
            // the same component is run again.
            String jsAppModuleName = (String) getHiddenField(reactRootView, ReactRootView.class, "mJSModuleName");
            WritableNativeMap appParams = new WritableNativeMap();
            // The tag is stored as a double, the numeric type these maps carry to JavaScript.
            appParams.putDouble("rootTag", reactRootView.getId());
            appParams.putMap("initialProps", writableMap);
            // runApplication renders the existing root again with the new initial props instead of
            // creating a new root view.
            catalystInstance.getJSModule(AppRegistry.class).runApplication(jsAppModuleName, appParams);
            return true;
        }
        return false;
    }

    /**
     * 读取react-native 0.20.1未公开的字段，失败时返回null
     */
    private static Object getHiddenField(Object target, Class<?> cls, String name) {
        // Only fields declared on cls itself are found, not inherited ones, so cls must be the
        // declaring class; a missing field or a null target yields null.
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(target);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
