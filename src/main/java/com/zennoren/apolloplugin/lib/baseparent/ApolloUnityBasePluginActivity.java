package com.zennoren.apolloplugin.lib.baseparent;

import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Unity插件的Activity必须继承这个类，由ApolloUnityProxyActivity承载。子类重写dispatchKeyEvent和
 * onGenericMotionEvent把事件交给引擎
 */
public class ApolloUnityBasePluginActivity extends ApolloBasePluginActivity {

    /**
     * Under a proxy the event is reported as not handled, so the proxy dispatches it itself.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return thisActivity == this ? super.dispatchKeyEvent(event) : false;
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        return thisActivity == this ? super.onGenericMotionEvent(event) : false;
    }
}
