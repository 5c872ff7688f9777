/*
 * Builds the daily-login dialog from a login response by inflating its layout through a
 * RoboBinding view binder tied to a presentation model. The dialog does not cancel on outside
 * touch. When it is dismissed, it first asks for the current money balance and then, whether that
 * query succeeds or fails, refreshes the game-coin exchange list.
 */
package com.zennoren.apollo.modules.dailylogin;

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
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.user.LaunchLoginResponseInfo;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;

public class DailyLoginDialog extends BaseOrderDialog {
    public static final long PROP_ID_GAMECOIN_PRIVILEGE = 10001;

    public DailyLoginDialog(final Context context) {
        super(context);
    }

    public DailyLoginDialog(final Context context, final int theme) {
        super(context, theme);
    }

    @Override
    public int getDialogOrder() {
        // Ordering value passed to BaseOrderDialog, next to DailyLoginAnimationDialog's
        // ORDER_DAILY_SPECIALBOX.
        return ORDER_DAILY_LOGIN;
    }

    public static class Builder {
        private Context mContext;

        public Builder(final Context context) {
            mContext = context;
        }

        public DailyLoginDialog create(final LaunchLoginResponseInfo loginRsp) {
            final DailyLoginDialog dialog = new DailyLoginDialog(mContext, R.style.Dialog);
            // Touching outside the dialog does not close it.
            dialog.setCanceledOnTouchOutside(false);

            DailyLoginDialogBinderPM binderPM = new DailyLoginDialogBinderPM();
            // The factory registers custom bindings for the leaderboard image views and the
            // network image view, so inflateAndBind can resolve their binding attributes.
            BinderFactory binderFactory = new BinderFactoryBuilder().add(new LeaderboardImageViewBinding().extend(ImageView.class)).add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class)).build();
            ViewBinder viewBinder = binderFactory.createViewBinder(mContext);
            // Inflating and binding in one step connects the new views to binderPM before the
            // dialog shows them.
            View dialogView = viewBinder.inflateAndBind(R.layout.dialog_daily_login, binderPM);
            // The response data goes into the model after binding, together with a reference to
            // the dialog itself, so the model can act on the dialog it fills.
            binderPM.setContent(dialog, loginRsp);


            // The bound view, not a layout id, becomes the content, which keeps the binding
            // attached.
            dialog.setContentView(dialogView);

            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // The exchange-list query runs in both callbacks, so it always follows the
                    // balance query, whatever that query's outcome.
                    PayUtil.queryCurrentMoneyWithCallback(new IResultListener<PersonalMoney>() {
                        @Override
                        public void onSuccess(PersonalMoney result) {
                            PayUtil.queryExchangeGameCoinList();
                        }

                        @Override
                        public void onError(int error, String errorMsg) {
                            PayUtil.queryExchangeGameCoinList();
                        }
                    });
                }
            });
            return dialog;
        }
    }
}
