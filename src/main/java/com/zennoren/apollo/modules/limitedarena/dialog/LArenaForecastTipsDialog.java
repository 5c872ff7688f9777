/*
 * Builds the forecast-tips dialog for a limited arena round. Builder.create inflates the layout
 * through RoboBinding, with extra bindings for several image view types, and binds it to a fresh
 * presentation model. It then sets a custom font on the four prize number fields and hands the
 * presentation model the dialog, the arena response and the chosen time range. The dialog reports
 * its order constant to BaseOrderDialog through getDialogOrder.
 */
package com.zennoren.apollo.modules.limitedarena.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.common.constant.Constants;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.limitedarena.pmodel.LArenaForecastTipsDialogBinderPM;
import com.zennoren.apollo.protocol.request.limitedarena.GetArenaGameInfoRequest;

import org.robobinding.binder.BinderFactoryBuilder;

public class LArenaForecastTipsDialog extends BaseOrderDialog {
    public LArenaForecastTipsDialog(Context context) {
        super(context);
    }

    public LArenaForecastTipsDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Keeps only the context, and each create call builds a new dialog and presentation model, so
     * one builder can produce several independent dialogs.
     */
    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            this.mContext = context;
        }

        /**
         * The begin and end times are not read here; they go unchanged, with the response, to the
         * presentation model, which decides what they mean.
         */
        public LArenaForecastTipsDialog create(GetArenaGameInfoRequest.ResponseInfo arenaInfoRsp, long arenaCheckedBeginTime, long arenaCheckedEndTime) {
            final LArenaForecastTipsDialog dialog = new LArenaForecastTipsDialog(mContext, R.style.Dialog);
            // Only touches outside the window are blocked; this code does not change whether the
            // back key can cancel the dialog.
            dialog.setCanceledOnTouchOutside(false);
            final LArenaForecastTipsDialogBinderPM binderPM = new LArenaForecastTipsDialogBinderPM();
            // The image view bindings must be registered before build(), so the layout's binding
            // attributes on those view classes can be resolved. inflateAndBind inflates and binds
            // to binderPM in one step, which is why the presentation model is created first.
            final View view = new BinderFactoryBuilder()
                    .add(new LeaderboardImageViewBinding().<ImageView>extend(ImageView.class))
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().<ImageView>extend(ImageView.class))
                    .add(new BindNetworkImageViewBinding().<BindNetworkImageView>extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                    .build()
                    .createViewBinder(mContext)
                    .inflateAndBind(R.layout.limitedarena_forecast_tips_dialog, binderPM);
            ((TextView)view.findViewById(R.id.dialog_larena_forecast_1_prize_number)).setTypeface(Constants.getLArenaFontTypeFace());
            ((TextView)view.findViewById(R.id.dialog_larena_forecast_2_prize_number)).setTypeface(Constants.getLArenaFontTypeFace());
            ((TextView)view.findViewById(R.id.dialog_larena_forecast_3_prize_number)).setTypeface(Constants.getLArenaFontTypeFace());
            ((TextView)view.findViewById(R.id.dialog_larena_forecast_others_prize_number)).setTypeface(Constants.getLArenaFontTypeFace());
            // Runs after binding, so the view is already attached to the presentation model when
            // it gets its data and a reference to the dialog.
            binderPM.setContent(dialog, arenaInfoRsp, arenaCheckedBeginTime, arenaCheckedEndTime);
            dialog.setContentView(view);
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            return dialog;
        }
    }

    /**
     * Supplies the limited-arena forecast ordering key that BaseOrderDialog uses for this dialog.
     */
    @Override
    public int getDialogOrder() {
        return ORDER_LIMITED_ARENA_FORECAST;
    }
}
