/*
 * Describes one React root view host: a container type code, the JS module name, launch options
 * and the host object, which is an activity or one of two dialog types. getContext and setRootView
 * cast the host by the type code, so type and parent must match. The root view is attached later
 * through setRootView.
 */
package com.zennoren.apollo.reactnative.utils;

import android.content.Context;
import android.os.Bundle;

import com.syrenor.common.view.ApolloDialog;
import com.facebook.react.ReactRootView;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.reactnative.view.ReactOrderDialog;

public class ReactRootViewInfo {

    public static final int TYPE_TITLE_BAR_REACT_ACTIVITY = 1;
    public static final int TYPE_APOLLO_DIALOG = 2;
    public static final int TYPE_REACT_ORDER_DIALOG = 3;

    /**
     * 容器类型
     * 1：TitleBarReactActivity
     * 2：ApolloDialog
     * 3：ReactOrderDialog
     */
    public int type;
    /**
     * JS文件名
     */
    public String moduleName;
    /**
     * 启动参数
     */
    public Bundle launchOptions;
    /**
     * 当前Root View
     */
    public ReactRootView reactRootView;

    //根据不同的Type，为不同的对象
    //1：TitleBarReactActivity
    //2：ApolloDialog
    //3：ReactOrderDialog
    public Object parent;

    /**
     * reactRootView stays null until setRootView is called.
     */
    public ReactRootViewInfo(int type,String moduleName,Bundle launchOptions,Object parent) {
        this.type = type;
        this.moduleName = moduleName;
        this.launchOptions = launchOptions;
        this.parent = parent;
    }

    /**
     * Returns null for any type code other than the three constants.
     */
    public Context getContext() {
        if(type == TYPE_TITLE_BAR_REACT_ACTIVITY) {
            return (TitleBarReactActivity) parent;
        } else if(type == TYPE_APOLLO_DIALOG) {
            return ((ApolloDialog)parent).getContext();
        } else if(type == TYPE_REACT_ORDER_DIALOG) {
            return ((ReactOrderDialog)parent).getContext();
        }
        return null;
    }

    /**
     * 设置根布局
     * @param reactRootView
     */
    public void setRootView(ReactRootView reactRootView){
        this.reactRootView = reactRootView;
        // For the activity, the container is cleared and the whole content view is replaced. For
        // either dialog, the root view is added to its container after clearing it, so each host
        // shows exactly one root view.
        if(type == TYPE_TITLE_BAR_REACT_ACTIVITY) {
            ((TitleBarReactActivity)parent).container.removeAllViews();
            ((TitleBarReactActivity)parent).setContentView(reactRootView);
        } else if(type == TYPE_APOLLO_DIALOG) {
            ((ApolloDialog)parent).customContentContainer.removeAllViews();
            ((ApolloDialog)parent).customContentContainer.addView(reactRootView);
        } else if(type == TYPE_REACT_ORDER_DIALOG) {
            ((ReactOrderDialog) parent).container.removeAllViews();
            ((ReactOrderDialog) parent).container.addView(reactRootView);
        }
    }

}
