/*
 * Builds the relief-tips dialog. The Builder creates a Dialog-themed instance that touching
 * outside does not close. It registers custom image view bindings with RoboBinding, inflates
 * dialog_relief_tips bound to a new ReliefTipsDialogBinderPM, hands the dialog and the relief
 * query response to that model, and installs the inflated view as content. The ordering value
 * returned for BaseOrderDialog is ORDER_RELIEFTIPS.
 */
package com.zennoren.apollo.modules.pay;

import android.content.Context;
import android.view.View;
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
import com.zennoren.apollo.protocol.request.pay.QueryReliefRequest;

import org.robobinding.binder.BinderFactoryBuilder;

public class ReliefTipsDialog extends BaseOrderDialog {
    public ReliefTipsDialog(Context context) {
        super(context);
    }

    public ReliefTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder()
    {
        return ORDER_RELIEFTIPS;
    }

    public static class Builder
    {
        private Context mContext;

        public Builder(Context context)
        {
            mContext = context;
        }

        /**
         * reliefRsp may be null; the model then shows fallback texts.
         */
        public ReliefTipsDialog create(QueryReliefRequest.ResponseInfo reliefRsp)
        {
            ReliefTipsDialog dialog = new ReliefTipsDialog(mContext, R.style.Dialog);
            dialog.setCanceledOnTouchOutside(false);

            ReliefTipsDialogBinderPM binderPM = new ReliefTipsDialogBinderPM();

            View viewContent = new BinderFactoryBuilder()
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                    .build()
                    .createViewBinder(mContext)
                    .inflateAndBind(R.layout.dialog_relief_tips, binderPM);

            // This runs after inflateAndBind so the property-change notifications reach views that
            // are already bound. It also gives the model the dialog it dismisses once the claim
            // request finishes.
            binderPM.setContent(dialog, reliefRsp);
            dialog.setContentView(viewContent);
            return dialog;
        }
    }
}
