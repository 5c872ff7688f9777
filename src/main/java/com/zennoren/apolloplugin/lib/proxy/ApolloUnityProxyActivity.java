package com.zennoren.apolloplugin.lib.proxy;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Unity插件的宿主：除ApolloProxyActivity转发的事件外，按键分发和手柄/鼠标事件也先交给插件
 */
public class ApolloUnityProxyActivity extends ApolloProxyActivity {

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return (mRemoteActivity != null && mRemoteActivity.dispatchKeyEvent(event)) || super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return (mRemoteActivity != null && mRemoteActivity.onGenericMotionEvent(event)) || super.onGenericMotionEvent(event);
    }
}
