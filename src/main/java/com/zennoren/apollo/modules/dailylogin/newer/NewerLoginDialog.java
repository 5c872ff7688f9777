/*
 * Builds a modal dialog that presents a newcomer prize, with its layout inflated and bound through
 * RoboBinding to a presentation model. Builder.create registers the image view bindings, inflates
 * the layout against the model, and hands the model the dialog and prize. It then installs the
 * bound view as the dialog's content. After the dialog is dismissed, the listener queries the
 * current balance and then the coin exchange list. getDialogOrder supplies the slot
 * BaseOrderDialog uses for this dialog.
 */
package com.zennoren.apollo.modules.dailylogin.newer;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.profile.NewerPrize;
import com.zennoren.apollo.protocol.request.IResultListener;

import org.robobinding.binder.BinderFactoryBuilder;

/**
 * 新人登陆引导弹窗
 */

public class NewerLoginDialog extends BaseOrderDialog {
    /**
     * Passes no theme, so the theme comes from the single-argument BaseOrderDialog constructor;
     * create uses the themed constructor instead.
     */
    public NewerLoginDialog(Context context) {
        super(context);
    }

    public NewerLoginDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public int getDialogOrder() {
        // Sort key used by BaseOrderDialog to order this dialog among others.
        return ORDER_DAILY_LOGIN;
    }

    /**
     * Holds only the context, so each create call builds a new, independent dialog with its own
     * presentation model.
     */
    public static class Builder {
        private Context mContext;

        public Builder(Context context){
            mContext = context;
        }

        /**
         * The prize goes unchanged to the presentation model, and the dialog is returned without
         * being shown, so the caller must show it.
         */
        public NewerLoginDialog create(final NewerPrize newerPrize) {
            final NewerLoginDialog dialog = new NewerLoginDialog(mContext, R.style.Dialog);
            // The user has to use the dialog's own controls; a touch outside does not close it.
            dialog.setCanceledOnTouchOutside(false);
            // These view bindings must be registered before build; otherwise the layout's binding
            // attributes on these image view types have no binder to handle them.
            BinderFactoryBuilder builder = new BinderFactoryBuilder()
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class));
            NewerLoginDialogBinderPM binderPM = new NewerLoginDialogBinderPM();

            // Inflates dialog_login_newer and binds its view attributes to binderPM in a single
            // step.
            View contentView = builder.build().createViewBinder(mContext).inflateAndBind(
                    R.layout.dialog_login_newer, binderPM);
            // Content is set after inflateAndBind, so the presentation model receives the dialog
            // only after the views are bound.
            binderPM.setContent(dialog, newerPrize);
            dialog.setContentView(contentView);
            // The listener is attached on every create call, so every dismissal of this dialog
            // triggers the two payment queries.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // When the dialog closes, the balance is refreshed; the coin exchange list is
                    // reloaded whether or not that query succeeds.
                    PayUtil.queryCurrentMoneyWithCallback(new IResultListener<PersonalMoney>() {
                        @Override
                        public void onSuccess(PersonalMoney result) {
                            PayUtil.queryExchangeGameCoinList();
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            PayUtil.queryExchangeGameCoinList();
                        }
                    });
                }
            });
            return dialog;
        }
    }
}
