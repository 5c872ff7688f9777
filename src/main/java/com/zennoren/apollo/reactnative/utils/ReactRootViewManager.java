/*
 * Keeps one process-wide registry of React root views, each paired with the info used to build it
 * and with its lifecycle callbacks keyed by React tag. registerRootView creates and starts a view
 * and adds it to both maps. registerLifeCycleListener later finds a view from a component's tag
 * and stores that component's callback. Activity events from the application then flow through
 * notifyLifeCycle to every callback of the views whose parent is that activity. One lock guards
 * both maps, and an onDestroy event drops the activity's views after their callbacks run.
 */
package com.zennoren.apollo.reactnative.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.util.SparseArray;

import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.uimanager.ReactShadowNode;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public class ReactRootViewManager {

    private static final String TAG = ReactRootViewManager.class.getSimpleName();

    /**
     * Created by the first getInstance call that finds it null; its constructor registers the
     * lifecycle callbacks with the application.
     */
    private static ReactRootViewManager instance = null;

    /**
     * A view counts as registered exactly while it is a key here; the holder keeps the info needed
     * to rebuild it.
     */
    private final HashMap<ReactRootView,ReactRootViewHolder> rootViewHolderMap = new HashMap<>();

    /**
     * Per view, callbacks keyed by the React tag of the registering component; registering a tag
     * again replaces the earlier callback.
     */
    private final HashMap<ReactRootView,SparseArray<Callback>> lifeCycleListenerMap = new HashMap<>();

    /**
     * Guards both maps; Java monitors are reentrant, so refreshAllRootViewWhenReactInstanceUpdate
     * can call registerRootView while holding it.
     */
    private final Object lock = new Object();

    private ReactRootViewManager(){

        // The activityLifecycleCallbacks field initializer runs before this constructor body, so
        // the listener registered here is already non-null.
        BaseApp.getContext().registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    public static ReactRootViewManager getInstance() {
        if(null == instance){
            instance = new ReactRootViewManager();
        }
        return instance;
    }

    /**
     * Always builds a new view rather than reusing one: it starts the module info.moduleName with
     * info.launchOptions, stores the view back into info, and gives it an empty callback array.
     * Callers must use the returned view, since that is the key both maps hold.
     */
    public ReactRootView registerRootView(ReactRootViewInfo info){
        ReactRootView rootView = new ReactRootView(info.getContext());
        rootView.startReactApplication(ReactManager.getReactInstanceManager(),info.moduleName,info.launchOptions);
        info.setRootView(rootView);
        ReactRootViewHolder holder = new ReactRootViewHolder();
        holder.info = info;
        holder.rootView = rootView;

        synchronized (lock){
            rootViewHolderMap.put(holder.rootView,holder);
            lifeCycleListenerMap.put(holder.rootView,new SparseArray<Callback>());
        }
        return rootView;
    }

    public void unregisterRootView(ReactRootView rootView){
        synchronized (lock){
            rootViewHolderMap.remove(rootView);
            lifeCycleListenerMap.remove(rootView);
        }
    }

    /**
     * Runs on the UI thread because it reads the shadow node for tag. The owning root view is
     * found by matching the shadow root's React tag against each registered view's id; if any step
     * throws, for example when no shadow node exists for tag, the error is logged and nothing is
     * stored.
     */
    public void registerLifeCycleListener(final int tag, final Callback callback){
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ReactShadowNode shadowNode = ReactManager.getShadowNodeByTag(tag);
                ReactRootView rootView = null;
                try{
                    int rootTag = shadowNode.getRootNode().getReactTag();
                    Iterator it = rootViewHolderMap.keySet().iterator();
                    ReactRootView tempKey = null;
                    while (it.hasNext()) {
                        tempKey = (ReactRootView) it.next();
                        if (rootTag == tempKey.getId()) {
                            rootView = tempKey;
                            break;
                        }
                    }
                }catch (Throwable e){
                    Logger.e(TAG,"get rootView failed",e);
                }

                // The callback is kept only if the matched view is still registered; for a type 1
                // view with a parent, events the parent activity has already passed are then
                // replayed.
                synchronized (lock){
                    if(rootView != null && rootView instanceof  ReactRootView){

                        if(rootViewHolderMap.get(rootView) == null){
                            Logger.e(TAG,"rootViewHolderMap did not contain the view,tag is " + tag);
                        }else{
                            //注册动作
                            if(lifeCycleListenerMap.get(rootView) == null){
                                lifeCycleListenerMap.put(rootView,new SparseArray<Callback>());
                            }
                            lifeCycleListenerMap.get(rootView).put(tag,callback);
                            //判断时候需要立即调用某些生命周期回调
                            ReactRootViewHolder holder = rootViewHolderMap.get(rootView);
                            if(holder != null && holder.info != null){
                                        // Example: if the parent reports "onResume", the callback
                                        // receives onCreate, onStart and onResume in that order,
                                        // as if present from the start; any other state string,
                                        // such as onDestroy, replays nothing.
                                        if (holder.info.type == 1 && holder.info.parent != null) {
                                            TitleBarReactActivity activity = (TitleBarReactActivity) holder.info.parent;
                                            String state = activity.getCurrentActivityState();
                                            if (state.equals("onCreate")) {
                                                callback.invoke("onCreate");
                                            } else if (state.equals("onStart")) {
                                                callback.invoke("onCreate");
                                                callback.invoke("onStart");
                                            } else if (state.equals("onResume")) {
                                                callback.invoke("onCreate");
                                                callback.invoke("onStart");
                                                callback.invoke("onResume");
                                            } else if (state.equals("onPause")) {
                                                callback.invoke("onCreate");
                                                callback.invoke("onStart");
                                                callback.invoke("onResume");
                                                callback.invoke("onPause");
                                            } else if (state.equals("onStop")) {
                                                callback.invoke("onCreate");
                                                callback.invoke("onStart");
                                                callback.invoke("onResume");
                                                callback.invoke("onPause");
                                                callback.invoke("onStop");
                                            }
                                        }
                            }
                        }
                    }else{
                        Logger.e(TAG,"rootView is null or rootView isn't instance of ReactRootView,tag is " + tag);
                    }
                }
            }
        });
    }

    /**
     * Removes tag from every view's array, since the caller does not say which view it belongs to;
     * an unknown tag changes nothing.
     */
    public void unregisterLifeCycleListener(int tag){
        synchronized (lock){
            Collection<SparseArray<Callback>> arrays = lifeCycleListenerMap.values();
            for(SparseArray<Callback> array : arrays){
                if(array.get(tag) != null)
                    array.delete(tag);
            }
        }
    }

    /**
     * 由reactContext发生变化时，所有RootView都应该重新Attach到新的Context上
     */
    public void refreshAllRootViewWhenReactInstanceUpdate(){
        // Holders are copied first because registerRootView puts into the map being cleared and
        // refilled. Each old info is registered again, so every view is replaced by a new one
        // started through ReactManager.getReactInstanceManager(), and every callback is dropped.
        // Example: three registered views give three new views, each with an empty array.
        synchronized (lock){
            ArrayList<ReactRootViewHolder> list = new ArrayList<>();
            for(ReactRootViewHolder holder : rootViewHolderMap.values()){
                list.add(holder);
            }
            rootViewHolderMap.clear();
            lifeCycleListenerMap.clear();
            for(ReactRootViewHolder holder : list){
                registerRootView(holder.info);
            }
        }
    }

    /**
     * Turns each Application lifecycle event into the name passed to listeners; registration
     * replays only names up to onStop.
     */
    private Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle bundle) {
            notifyLifeCycle(activity,"onCreate");
        }

        @Override
        public void onActivityStarted(Activity activity) {
            notifyLifeCycle(activity,"onStart");
        }

        @Override
        public void onActivityResumed(Activity activity) {
            notifyLifeCycle(activity,"onResume");
        }

        @Override
        public void onActivityPaused(Activity activity) {
            notifyLifeCycle(activity,"onPause");
        }

        @Override
        public void onActivityStopped(Activity activity) {
            notifyLifeCycle(activity,"onStop");
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            notifyLifeCycle(activity,"onSaveInstance");
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            notifyLifeCycle(activity,"onDestroy");
        }
    };

    /**
     * Only TitleBarReactActivity instances are handled. Views whose info.parent is this same
     * activity object are collected under the lock, and each of their callbacks is then invoked
     * with the event name.
     */
    private void notifyLifeCycle(Activity activity,String lifyCycleName){

        if(activity instanceof TitleBarReactActivity){
            //找到其下所有ReactRootView
            ArrayList<ReactRootView> rootViews = new ArrayList<>();
            synchronized (lock){
                for(ReactRootViewHolder holder : rootViewHolderMap.values()){
                    if(activity == holder.info.parent){
                        rootViews.add(holder.rootView);
                    }
                }
            }
            //回调其下所有ReactListener
            Iterator<ReactRootView> it = rootViews.iterator();
            ReactRootView rootView = null;
            while (it.hasNext()){
                rootView = it.next();
                SparseArray<Callback> listeners = lifeCycleListenerMap.get(rootView);
                for(int i = 0;i < listeners.size();i++){
                    int key = listeners.keyAt(i);
                    Callback callback = listeners.get(key);
                    if(null != callback){
                        callback.invoke(lifyCycleName);
                    }
                }
            }
            //解注册
            if(lifyCycleName.equals("onDestroy")){
                // Unregistering after the loop above lets every listener receive onDestroy before
                // its view and callbacks are removed.
                it = rootViews.iterator();
                while (it.hasNext()) {
                    rootView = it.next();
                    unregisterRootView(rootView);
                }
            }

        }

    }

    public class ReactRootViewHolder {
        public ReactRootView rootView;
        public ReactRootViewInfo info;
    }
}
