/*
 * Hosts a React Native leaderboard screen inside a title-bar activity, using the int intent extra
 * under KEY_RANK_TYPE to pick which board to show. That one value is read from the intent three
 * times: once as the "rankListType" launch option for the JS side, once to set the title, and once
 * to pick the rule text in the guide dialog. onCreate calls the superclass setup, registers the
 * root view with ReactRootViewManager as host type 1, and then shows a video background. Back
 * presses that the JS side does not consume come back through invokeDefaultOnBackPressed.
 */
package com.zennoren.apollo.reactnative.leadboard;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import com.syrenor.common.view.ApolloDialog;
import com.facebook.react.ReactPackage;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.reactnative.packages.ApolloReactPackage;
import com.zennoren.apollo.reactnative.utils.ReactRootViewInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;

import java.util.ArrayList;
import java.util.List;

public class ReactNativeLeaderboardActivity extends TitleBarReactActivity implements DefaultHardwareBackBtnHandler {
    public static final String KEY_RANK_TYPE = "rank_type";
    public static final int TYPE_WINNER = 0;
    public static final int TYPE_MARS = 1;
    public static final int TYPE_REGAL = 2;
    /**
     * Serves as both the main component name and the name the root view is registered under, so
     * the JS side must register its component as "RankList".
     */
    static String TAG = "RankList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // host type 1: the root view lives in an activity
        ReactRootViewManager.getInstance().registerRootView(
                new ReactRootViewInfo(1, TAG, getLaunchOptions(), this));
        showVideoBackground();
    }

    @Override
    protected String getMainComponentName() {
        return TAG;
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        // Developer support is switched off for this screen whatever the build type.
        return false;
    }

    @Override
    protected Bundle getLaunchOptions() {
        final Bundle opts = new Bundle();
        // The type is sent to JS as a string, not a number. For example, TYPE_MARS arrives as "1",
        // and a missing extra arrives as "-1".
        opts.putString("rankListType", String.valueOf(getIntent().getIntExtra(KEY_RANK_TYPE, -1)));
        return opts;
    }

    @Override
    protected List<ReactPackage> getPackages() {
        // Lists the core React Native modules followed by the app's own bridge modules. The app
        // modules are what expose the native calls the leaderboard uses.
        ArrayList<ReactPackage> reactPackages = new ArrayList<>();
        reactPackages.add(new MainReactPackage());
        reactPackages.add(new ApolloReactPackage());
        return reactPackages;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Called by React Native when the JS side does not handle a back press. It hands the press
        // to the superclass back handling.
        super.onBackPressed();
    }

    @Override
    protected void initTitleBar() {
        int rankType = getIntent().getIntExtra(KEY_RANK_TYPE, -1);
        // Any other value, including the -1 default, leaves the title unchanged.
        switch (rankType) {
            case TYPE_WINNER:
                titleBar.setTitle("赢家榜");
                break;
            case TYPE_MARS:
                titleBar.setTitle("战神榜");
                break;
            case TYPE_REGAL:
                titleBar.setTitle("富豪榜");
                break;
        }
        Drawable drawable = getResources().getDrawable(R.drawable.icon_guide);
        // setCompoundDrawables draws a drawable using its own bounds. Without setting them to the
        // intrinsic size, the icon would have empty bounds and not appear.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(null,null,drawable,null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        // Clears the text so the button shows only the guide icon.
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            // Non-null only while a guide dialog is open. This stops repeated taps from stacking
            // dialogs, and the dismiss listener resets it.
            private ApolloDialog guideDialog;

            @Override
            public void onClick(View v) {
                if (guideDialog == null) {
                    // Tracked only when a new dialog is actually built, not on taps ignored while
                    // one is open.
                    StatCustomEventReporter.track("leaderboard_rule");
                    // Stays empty for an unknown rank type, so the dialog then shows no message.
                    String content = "";
                    switch (getIntent().getIntExtra(KEY_RANK_TYPE, -1)) {
                        case TYPE_WINNER:
                            content = "排名数据：当周累计赢得金币数\n" +
                                    "统计周期：周一0点至周日24点\n" +
                                    "榜单更新与结算：排名实时更新，榜单在周日24点重置";
                            break;
                        case TYPE_MARS:
                            content = "排名数据：用户当周的累计胜场\n" +
                                    "统计周期：周一0点至周日24点\n" +
                                    "榜单更新与重置：用户排名实时更新，榜单在周日24点重置";
                            break;
                        case TYPE_REGAL:
                            content = "排名数据：存量金币数\n"
                                    + "榜单更新：每天一次，凌晨24点更新，以该时刻用户的存量金币数排名";
                            break;
                    }
                    ApolloDialog.Builder builder = new ApolloDialog.Builder(ReactNativeLeaderboardActivity.this);
                    builder
                            .setMessage(content)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                                @Override public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing here also fires the dismiss listener below, which
                                    // clears the field.
                                    guideDialog.dismiss();
                                }
                            });
                    guideDialog = builder.create();
                    // Resets the field on every dismiss path (button, back key or outside tap), so
                    // the next tap can build a fresh dialog.
                    guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override public void onDismiss(DialogInterface dialog) {
                            guideDialog = null;
                        }
                    });
                    guideDialog.show();
                }
            }
        });
    }
}
