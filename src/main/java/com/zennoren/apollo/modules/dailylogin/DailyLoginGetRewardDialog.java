/*
 * Shows the prize for one login day in a dialog that reports ORDER_DAILY_GETAWARD as its order to
 * BaseOrderDialog. Builder.create inflates the reward layout bound to a new
 * DailyLoginGetRewardDialogBinderPM and hands the prize to that model. It then shows one of two
 * animation views, chosen by whether the prize carries a prop id. The reward layout starts hidden
 * and fades in when the chosen animation calls onAnimationEnding on the shared listener.
 */
package com.zennoren.apollo.modules.dailylogin;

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
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

import org.robobinding.binder.BinderFactoryBuilder;

public class DailyLoginGetRewardDialog extends BaseOrderDialog{

    /**
     * Callbacks that the two animation views receive through setAnimationListener; create acts
     * only on onAnimationEnding and leaves onAnimationFinish empty.
     */
    public interface AnimationViewListener {
        public void onAnimationFinish();
        public void onAnimationEnding();
    }

    public DailyLoginGetRewardDialog(Context context) {
        super(context);
    }

    public DailyLoginGetRewardDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder() {
        return ORDER_DAILY_GETAWARD;
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * prizeInfo must be non-null, since its prop_id is read below to choose the animation.
         */
        public DailyLoginGetRewardDialog create(LoginPrizePerDay prizeInfo) {
            DailyLoginGetRewardDialog dialog = new DailyLoginGetRewardDialog(
                    mContext, R.style.Dialog);
            // Touches outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);

            DailyLoginGetRewardDialogBinderPM pm =
                    new DailyLoginGetRewardDialogBinderPM();

            View dialogContent = new BinderFactoryBuilder()
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                    .build().createViewBinder(mContext)
                    .inflateAndBind(R.layout.dialog_daily_login_getaward, pm);
            // The prize is handed to the model only after the layout has been inflated and bound
            // to it.
            pm.setContent(dialog, prizeInfo);

            dialog.setContentView(dialogContent);

            // These lookups run after setContentView because the dialog can only find views within
            // the content it has been given.
            final View getAwardView = dialog.findViewById(R.id.dailylogin_getaward_layout);
            DailyLoginBigBoxAnimationView bigboxView = (DailyLoginBigBoxAnimationView) dialog
                    .findViewById(R.id.dailylogin_animation_bigbox);
            DailyLoginNormalAnimationView normalView = (DailyLoginNormalAnimationView) dialog
                    .findViewById(R.id.dailylogin_animation_normal);
            AnimationViewListener listener = new AnimationViewListener() {

                @Override
                public void onAnimationFinish() {

                }

                @Override
                public void onAnimationEnding() {
                    // The visibility check makes the fade run only once, even if the callback
                    // fires again.
                    if (getAwardView.getVisibility() != View.VISIBLE) {
                        getAwardView.setVisibility(View.VISIBLE);
                        // Fades from fully transparent to opaque over 500 ms at a constant rate.
                        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                        alphaAnimation.setDuration(500);
                        alphaAnimation.setInterpolator(new LinearInterpolator());
                        getAwardView.startAnimation(alphaAnimation);
                    }
                }
            };

            // Hidden first so that it appears only through the fade in onAnimationEnding.
            getAwardView.setVisibility(View.GONE);
            // A prop id greater than 0 selects the big-box animation and anything else the normal
            // one; only the view left visible gets the listener.
            if (prizeInfo.prop_id > 0) {
                bigboxView.setVisibility(View.VISIBLE);
                normalView.setVisibility(View.GONE);
                bigboxView.setAnimationListener(listener);
            } else {
                normalView.setVisibility(View.VISIBLE);
                bigboxView.setVisibility(View.GONE);
                normalView.setAnimationListener(listener);
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });

            return dialog;
        }
    }
}
