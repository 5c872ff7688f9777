/*
 * A dialog, given the ORDER_REACT_RESULT order among BaseOrderDialog types, whose content is a
 * React Native module. Builder.create inflates the layout, starts the module in a view, registers
 * it with ReactRootViewManager using the dialog as parent, and keeps the view the manager returns.
 * dismiss then unregisters that view.
 */
package com.zennoren.apollo.reactnative.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.facebook.react.ReactRootView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.reactnative.utils.ReactManager;
import com.zennoren.apollo.reactnative.utils.ReactRootViewInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;

public class ReactOrderDialog extends BaseOrderDialog {

    /**
     * Set by Builder.create to the layout's container holding the React view.
     */
    public ViewGroup container;

    private ReactRootView rootView;

    public ReactOrderDialog(Context context) {
        super(context);
    }

    public ReactOrderDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder() {
        return ORDER_REACT_RESULT;
    }

    @Override
    public void dismiss() {
        // Unregistering after super.dismiss drops the view and its lifecycle callbacks from the
        // manager's maps; a dialog made without the Builder passes a null rootView here.
        super.dismiss();
        ReactRootViewManager.getInstance().unregisterRootView(rootView);
    }

    public static class Builder {

        private Activity mActivity;
        private String moduleName;
        private Bundle initalProperties;

        public Builder(Activity context, String moduleName, Bundle initialProperties) {
            mActivity = context;
            this.moduleName = moduleName;
            this.initalProperties = initialProperties;
        }

        /**
         * 构建一个标准Dialog
         */
        public ReactOrderDialog create() {
            // 加载基本布局
            LayoutInflater inflater = mActivity.getLayoutInflater();
            ReactOrderDialog dialog = new ReactOrderDialog(mActivity, R.style.common_dialog_no_animate);
            // 设置主布局
            ViewGroup layout = (ViewGroup) inflater.inflate(R.layout.layout_react_message_dialog, null);
            RelativeLayout container = (RelativeLayout) layout.findViewById(R.id.container);
            // This view only holds the place: registering below swaps it out of the container for
            // the registered view (ReactRootViewInfo.setRootView) before the dialog shows.
            ReactRootView rootView = new ReactRootView(mActivity);
            container.addView(rootView);
            dialog.setContentView(layout);

            rootView.startReactApplication(ReactManager.getReactInstanceManager(), moduleName, initalProperties);
            dialog.container = container;

            //注册ReactRootView
            ReactRootViewInfo info = new ReactRootViewInfo(3,moduleName, initalProperties, dialog);
            // registerRootView builds and starts its own separate view for the same module and
            // properties from this info.
            ReactRootView newRootView = ReactRootViewManager.getInstance().registerRootView(info);
            // Keeps the registered view, the one shown, so dismiss unregisters its map entry; it
            // unmounts its React application when the dialog's window goes.
            dialog.rootView = newRootView;

            // Clickable views consume the touch events they receive, so taps on the layout,
            // container and React view are handled by them.
            layout.setClickable(true);
            dialog.container.setClickable(true);
            dialog.rootView.setClickable(true);
            return dialog;
        }


    }
}
