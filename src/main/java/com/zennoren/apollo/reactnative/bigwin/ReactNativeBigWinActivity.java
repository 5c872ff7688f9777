/*
 * Hosts the "BigWinMain" React Native screen and feeds it from a BigWinInfo held in a static field
 * that setBigWinInfo fills. onCreate titles the bar with the game name when info is stored,
 * registers a root view whose launch options come from converting that info to JSON and then to a
 * Bundle, and shows the video background. The title bar's right button opens a rules dialog built
 * from the same info through getBigWinInfo, which substitutes an empty record when nothing is
 * stored.
 */
package com.zennoren.apollo.reactnative.bigwin;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;

import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.ApolloDialog;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.fenbedex.wire2json.Wire2Json;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.common.TitleBarReactActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinEntrance;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewInfo;
import com.zennoren.apollo.reactnative.utils.ReactRootViewManager;
import com.zennoren.apollo.util.BundleJSONConverter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class ReactNativeBigWinActivity extends TitleBarReactActivity implements DefaultHardwareBackBtnHandler {

    public static final String BIG_WIN_INFO = "bigWinInfo";

    /**
     * Static, so it outlives any one activity instance and is shared by all of them; it keeps the
     * last non-null value given to setBigWinInfo.
     */
    private static BigWinInfo mBigWinInfo;

    static String TAG = ReactNativeBigWinActivity.class.getSimpleName();

    /**
     * Returns the stored info, or, when none is stored, a fresh BigWinInfo with an empty GameInfo
     * so callers can read game_info without a null check; the fallback is not stored, so each such
     * call builds a new one.
     */
    public static BigWinInfo getBigWinInfo() {
        if (mBigWinInfo == null) {
            Logger.d(TAG, "mBigWinInfo == null,try to create an empty BigWinInfo");
            // Fall back to an empty BigWinInfo
            BigWinInfo.Builder builder = new BigWinInfo.Builder();
            builder.game_info(new GameInfo.Builder().build());
            return builder.build();
        }
        return mBigWinInfo;
    }

    /**
     * Null is ignored, so through this method a stored value can be replaced but never cleared.
     */
    public static void setBigWinInfo(BigWinInfo bigWinInfo) {
        if (bigWinInfo != null) {
            mBigWinInfo = bigWinInfo;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the field, not the getter, so with nothing stored the title bar keeps its default
        // title.
        if (mBigWinInfo != null && mBigWinInfo.game_info != null) {
            titleBar.setTitle("我是大赢家-" + mBigWinInfo.game_info.game_name.utf8());
        }

        // Registered under the same component name that getMainComponentName returns, with the
        // launch options built below.
        ReactRootViewManager.getInstance().registerRootView(new ReactRootViewInfo(1,
                "BigWinMain", getLaunchOptions(), this));
        showVideoBackground();
    }

    @Override
    protected String getMainComponentName() {
        return "BigWinMain";
    }

    @Override
    protected boolean getUseDeveloperSupport() {
        return false;
    }

    @Override
    protected Bundle getLaunchOptions() {
        Bundle initialProperties = new Bundle();
        try {
            initialProperties.putBundle(BIG_WIN_INFO,
                    BundleJSONConverter.convertToBundle(Wire2Json.toJson(mBigWinInfo)));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return initialProperties;
    }

    @Override
    protected void initTitleBar() {
        // Bounds must be set because setCompoundDrawables draws nothing for a drawable without
        // them; using the intrinsic size shows the icon at its natural size.
        Drawable drawableRight = getResources().getDrawable(R.drawable.icon_guide);
        drawableRight
                .setBounds(0, 0, drawableRight.getIntrinsicWidth(), drawableRight.getIntrinsicHeight());
        titleBar.getRightButton().setCompoundDrawables(null, null, drawableRight, null);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.getRightButton().setText("");
        titleBar.getRightButton().setOnClickListener(new View.OnClickListener() {
            // Holds the open dialog so repeated taps while it is shown do not stack dialogs; the
            // dismiss listener clears it, so the next tap rebuilds the dialog from the current
            // info.
            private ApolloDialog guideDialog;

            @Override
            public void onClick(View v) {
                if (guideDialog == null) {
                    // Tracked only when a new dialog is built, not on taps ignored while one is
                    // open.
                    StatCustomEventReporter.track("leaderboard_rule");
                    StringBuilder dateBuilder = new StringBuilder();
                    BigWinInfo bigWinInfo = getBigWinInfo();
                    // The empty info of the getter has no entrance fee; the rules then show 0.
                    BigWinEntrance entranceFee = bigWinInfo.entrance_fee != null ? bigWinInfo.entrance_fee : new BigWinEntrance.Builder().build();
                    // The times are in seconds and multiplying by 1000L in long arithmetic gives
                    // milliseconds, e.g. 72000 becomes 72000000; HH:mm then formats them in the
                    // device's default time zone.
                    Date beginDate = new Date(bigWinInfo.bigwin_begin_time * 1000L);
                    Date endDate = new Date(bigWinInfo.bigwin_end_time * 1000L);
                    String beginTimeStr = new SimpleDateFormat("HH:mm").format(beginDate);
                    String endTimeStr = new SimpleDateFormat("HH:mm").format(endDate);
                    // The text always marks the end time as falling on the following day, whatever
                    // the two values are.
                    dateBuilder.append(beginTimeStr).append("-次日").append(endTimeStr).append("\n");
                    String content = "【比赛时间】\n" + "  " + dateBuilder.toString() + "\n【参赛门票】\n  "
                            + "每一次入场付" + Utils.addDot(entranceFee.coupon_num) + "点券\n\n【比赛规则】\n"
                            + "  ·  玩家携带" + Utils.addDot(entranceFee.coin_num)
                            + "金币入场，作为比赛金币，比赛金币小于最小下注额100时，单场挑战结束。\n"
                            + "  ·  按单次入场赢取的金币排行，不记录输掉的金币。\n" +
                            "  ·  用户可随时退出，退出时单次挑战结束。\n"
                            + "  ·  当天比赛时间内可以多次入场，按当日单次入场赢取金币数最高值计入排行。\n\n"
                            + "【奖励规则】\n  按结算后的榜单给予奖励。\n\n" +
                            "【违规处理】\n  如发现使用外挂、数据异常等违规行为，取消该帐号获得的奖励，发现2次以上违规行为封号处理。\n\n" +
                            "  在法律允许的范围内，秒玩拥有最终解释权。";
                    ApolloDialog.Builder builder = new ApolloDialog.Builder(ReactNativeBigWinActivity.this);
                    builder.setTitle("我是大赢家活动规则说明")
                            .setMessage(content)
                            .setPositiveButton("我知道了", new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Dismissing through the stored field triggers the dismiss
                                    // listener below, which resets it to null.
                                    guideDialog.dismiss();
                                }
                            });
                    guideDialog = builder.create();
                    // Set after create, so the multi-line rules text is left-aligned instead of
                    // using the dialog's default gravity.
                    guideDialog.messageTextView.setGravity(Gravity.LEFT);
                    guideDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            guideDialog = null;
                        }
                    });
                    guideDialog.show();
                }
            }
        });

    }
}
