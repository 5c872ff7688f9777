/*
 * Full-screen dialog for the gold-box draw, built through Builder.create. create inflates the
 * layout, binds it to a new GoldBoxDrawPrizeBinderPM and hands that model the dialog, its
 * animation views and the prize data. show also triggers a tutorial step that masks the screen
 * around the prize grid, and GoldBoxDrawPrizeBinderPM clears that mask when a draw starts. visible
 * and invisible toggle the dialog_container view, so the dialog can sit hidden under a result
 * dialog without being dismissed. Page tracking begins in create and ends in the dismiss listener.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syrenor.common.view.FullScreenDialog;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LBRoundCornerImageView;
import com.zennoren.apollo.modules.leaderboard.LBRoundImageView;
import com.zennoren.apollo.modules.leaderboard.LeaderboardImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundCornerImageViewBinding;
import com.zennoren.apollo.modules.leaderboard.LeaderboardRoundImageViewBinding;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.List;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactory;
import org.robobinding.binder.BinderFactoryBuilder;

public class GoldBoxDrawPrizeDialog extends FullScreenDialog {
    /**
     * Kept for the tutorial callback, which needs resources and the display density after
     * construction.
     */
    private Context mContext;

    public GoldBoxDrawPrizeDialog(Context context) {
        super(context);
        mContext = context;
    }

    public GoldBoxDrawPrizeDialog(Context context, int themeResId) {
        super(context, themeResId);
        mContext = context;
    }

    @Override
    public void show() {
        // The tutorial runs after super.show so that findViewById reaches the content view set in
        // create.
        super.show();

        TutorialPlayer.trigger("点券商城抽奖提示免费", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask(mContext,
                        (ViewGroup) findViewById(R.id.dialog_container));

                mask.setExtraParam("delay", 500);

                // Converts 96 dp to pixels with rounding: at density 2.0, 48*2*2+0.5 = 192.5,
                // which casts to 192.
                int offset = (int) (48 * 2 * mContext.getResources().getDisplayMetrics().density + 0.5f);
                // The same size on every side, positive for left and top and negative for right
                // and bottom, passed to the mask as its view-rect offset.
                Rect rect = new Rect(offset, offset, -offset, -offset);
                mask.setExtraParam("viewRectOffset", rect);

                // Highlights the grid with a rounded rectangle and an arrow drawable; the value 80
                // and the caption are passed straight to Mask.
                mask.setClip(findViewById(R.id.dialog_goldbox_drawprize_gridview), Mask.ShapeType.ROUND_RECT,
                        mContext.getResources().getDrawable(R.drawable.tutorial_jiantou),
                        80, "1000点券可兑换1Q币");
            }
        });
    }

    /**
     * Only the container is shown or hidden; the dialog window itself stays open.
     */
    public void visible() {
        findViewById(R.id.dialog_container).setVisibility(View.VISIBLE);
    }

    public void invisible() {
        findViewById(R.id.dialog_container).setVisibility(View.INVISIBLE);
    }

    public static class Builder {
        private Context mContext;

        public Builder(Context context) {
            mContext = context;
        }

        /**
         * Returns a dialog that is not yet shown; the caller must call show, and that is what
         * triggers the tutorial.
         */
        public GoldBoxDrawPrizeDialog create(List<GiftInfo> giftInfoList, long costGameCoinNum, long goldBoxId) {

            final GoldBoxDrawPrizeDialog dialog = new GoldBoxDrawPrizeDialog(mContext, R.style.Dialog);
            // Taps outside the dialog do not close it.
            dialog.setCanceledOnTouchOutside(false);

            GoldBoxDrawPrizeBinderPM presentationModel = new GoldBoxDrawPrizeBinderPM();

            // Registers custom binding attributes for the image view types in the layout; this
            // must happen before the layout is bound.
            BinderFactory binderFactory = new BinderFactoryBuilder()
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class)) // for ImageView sub class
                    .add(new LeaderboardRoundImageViewBinding().forView(LBRoundImageView.class))
                    .add(new LeaderboardImageViewBinding().extend(ImageView.class)) // for ImageView sub class
                    .add(new BindNetworkImageViewBinding().extend(BindNetworkImageView.class))
                    .add(new LeaderboardRoundCornerImageViewBinding().forView(LBRoundCornerImageView.class))
                    .build();

            ViewBinder viewBinder = binderFactory.createViewBinder(mContext);
            // The layout is inflated and bound to the model here, so its views exist for the
            // lookups below.
            View contentView = viewBinder.inflateAndBind(R.layout.shop_goldbox_drawprize_dialog, presentationModel);

            View drawPrizeAnimationView = contentView.findViewById(R.id.dialog_goldbox_drawprize_animation_layout);
            ImageView closeImgView = (ImageView) contentView.findViewById(R.id.dialog_goldbox_drawprize_close);
            // The views go in first, then the prize data, whose firePropertyChange refreshes the
            // grid that is already bound.
            presentationModel.setView(dialog, drawPrizeAnimationView, closeImgView);
            presentationModel.setDrawPrizeResponse(giftInfoList, costGameCoinNum, goldBoxId);

            dialog.setContentView(contentView);

            // Tracking starts at creation, not at show; the dismiss listener below ends it.
            StatService.trackBeginPage(mContext, "shop_goldboxdrawprize_dialog");
            dialog.setOnDismissListener(new OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatService.trackEndPage(mContext, "shop_goldboxdrawprize_dialog");
                }
            });
            return dialog;
        }

    }
}
