/*
 * Shows a dialog that plays the daily-login box-opening animation for one day's prize. The Builder
 * builds the dialog without cancel-on-outside-touch, sets the special-box layout, and then makes
 * one of two animation views visible, chosen by the prize's prop_id. Making the view visible is
 * what starts its animation clock.
 */
package com.zennoren.apollo.modules.dailylogin;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.animation.Animation;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.protocol.protobuf.profile.LoginPrizePerDay;

public class DailyLoginAnimationDialog extends BaseOrderDialog {
    public DailyLoginAnimationDialog(final Context context) {
        super(context);
    }

    public DailyLoginAnimationDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder() {
        // Ordering value passed to BaseOrderDialog; DailyLoginDialog returns ORDER_DAILY_LOGIN, so
        // the two are ranked relative to each other by these numbers.
        return ORDER_DAILY_SPECIALBOX;
    }

    public static class Builder {
        private Context mContext;

        public Builder(final Context context) {
            mContext = context;
        }

        public DailyLoginAnimationDialog create(final LoginPrizePerDay prizeInfo) {
            // The dialog uses the R.style.Dialog theme, and touches outside its window do not
            // dismiss it, so the player cannot skip the animation that way.
            final DailyLoginAnimationDialog dialog = new DailyLoginAnimationDialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);

            // The content view must be set before the findViewById calls below, otherwise they
            // cannot find the animation views.
            dialog.setContentView(R.layout.dialog_daily_login_special_box);
            Animation.AnimationListener animationListener = new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    DailyLoginGetRewardDialog getRewardDialog = new DailyLoginGetRewardDialog.Builder(mContext).create(prizeInfo);
                    getRewardDialog.show();
                    dialog.dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            };
            // A positive prop_id shows the big-box view and zero or a negative value shows the
            // normal view. For example, prop_id 10001 gets the big box. Switching a view to
            // VISIBLE fires its onVisibilityChanged, which in the big-box view records the start
            // time and plays the opening sounds.
            if (prizeInfo.prop_id > 0) {
                DailyLoginBigBoxAnimationView boxView = (DailyLoginBigBoxAnimationView) dialog.findViewById(R.id.dailylogin_animation_bigbox);
                boxView.setVisibility(View.VISIBLE);
            } else {
                DailyLoginNormalAnimationView normalView = (DailyLoginNormalAnimationView) dialog.findViewById(R.id.dailylogin_animation_normal);
                normalView.setVisibility(View.VISIBLE);
            }

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            return dialog;
        }
    }
}
