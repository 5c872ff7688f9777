/*
 * Builds the dialog shown when a newcomer claims a day's reward. Builder.create inflates a layout
 * bound to NewerLoginGetRewardDialogBinderPM using custom image bindings, hands the prize to that
 * model and sets the result as the content. The award layout starts hidden and fades in once the
 * opening animation reports that it is ending. Every dismissal marks a tutorial step as done.
 * getDialogOrder supplies BaseOrderDialog with the shared daily-award order constant.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.dailylogin.DailyLoginGetRewardDialog;
import com.zennoren.apollo.modules.dailylogin.DailyLoginNormalAnimationView;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

import org.robobinding.binder.BinderFactoryBuilder;

public class NewerLoginGetRewardDialog extends BaseOrderDialog {
    /**
     * The order comes from the shared constant inherited from BaseOrderDialog and is returned
     * unchanged by getDialogOrder.
     */
    private static final int DIALOG_ORDER_DAILYLOGIN_GETREWARD = ORDER_DAILY_GETAWARD;

    public NewerLoginGetRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    public NewerLoginGetRewardDialog(Context context) {
        super(context);
    }

    @Override
    public int getDialogOrder() {
        return DIALOG_ORDER_DAILYLOGIN_GETREWARD;
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context c) {
            mContext = c;
        }

        public NewerLoginGetRewardDialog create(final LoginPrizePerDay dailyinfo) {
            final NewerLoginGetRewardDialog dialog = new NewerLoginGetRewardDialog(mContext, R.style.Dialog);
            // A tap outside does not close the dialog, so closing goes through the layout's own
            // controls.
            dialog.setCanceledOnTouchOutside(false);
            BinderFactoryBuilder builder = new BinderFactoryBuilder();
            // These custom bindings let the layout's image views load network images, including
            // LBRoundImageView for avatars.
            builder.add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class)) // 绑定头像
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class));
            final NewerLoginGetRewardDialogBinderPM pm = new NewerLoginGetRewardDialogBinderPM();
            // The model receives the dialog and prize only after inflation and binding. The bound
            // view then becomes the dialog's content.
            View result = builder.build().createViewBinder(mContext).inflateAndBind(R.layout.dialog_login_newer_getaward, pm);
            pm.setContent(dialog, dailyinfo);

            dialog.setContentView(result);

            // These findViewById lookups depend on setContentView having run just before them.
            final View lv = dialog.findViewById(R.id.newerlogin_getaward_layout);
            DailyLoginNormalAnimationView normalAnimView = (DailyLoginNormalAnimationView)dialog.findViewById(R.id.newerlogin_animation_normal);

            // fade in the award layout once the opening animation is ending
            DailyLoginGetRewardDialog.AnimationViewListener animlistener = new DailyLoginGetRewardDialog.AnimationViewListener() {
                @Override
                public void onAnimationFinish() {

                }

                @Override
                public void onAnimationEnding() {
                    // The visibility check makes the fade start only once, even if
                    // onAnimationEnding is reported more than once.
                    if(lv.getVisibility() != View.VISIBLE) {
                        lv.setVisibility(View.VISIBLE);
                        // The fade runs linearly from fully transparent to opaque over 500 ms.
                        AlphaAnimation animation = new AlphaAnimation(0.f, 1.f);
                        animation.setDuration(500);
                        animation.setInterpolator(new LinearInterpolator());
                        lv.startAnimation(animation);
                    }
                }
            };

            // The award layout is hidden first, so it only appears through the animation listener.
            lv.setVisibility(View.GONE);
            normalAnimView.setVisibility(View.VISIBLE);
            normalAnimView.setAnimationListener(animlistener);

            dialog.setOnDismissListener (new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                    // The tutorial step is marked done with false on every dismissal, however the
                    // dialog was closed.
                    TutorialPlayer.done("\u6bcf\u65e5\u767b\u9646\u5bf9\u8bdd\u6846\u63d0\u793a\u9886\u53d6", false);
                }
            });

            return dialog;
        }
    }
}
