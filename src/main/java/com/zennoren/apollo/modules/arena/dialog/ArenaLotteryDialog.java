/*
 * Shows a lottery win popup for an ArenaLotteryMessageModel, with the current user's avatar, the
 * prize amount, a share button and an OK button. It extends BaseOrderDialog and reports
 * ORDER_ARENA_LOTTERY as its order. The Builder inflates the layout and stores the model and the
 * coin rain view on the dialog. When showImmediately runs, that stored view plays its animation.
 */
package com.zennoren.apollo.modules.arena.dialog;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryShareActivity;
import com.zennoren.apollo.modules.arena.view.ArenaCoinRainAnimationView;

public class ArenaLotteryDialog extends BaseOrderDialog {

    /**
     * Assigned only by Builder.create; a dialog made directly through a constructor leaves it null
     * and shows without the coin rain.
     */
    protected ArenaCoinRainAnimationView coinRainAnimationView;
    protected ArenaLotteryMessageModel model;

    private Context mContext;
    public ArenaLotteryDialog(Context context) {
        super(context);
        mContext = context;
    }

    public ArenaLotteryDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }

    /**
     * The coin rain starts only on this path, after the base class has shown the dialog.
     */
    @Override
    public void showImmediately() {
        super.showImmediately();
        if (coinRainAnimationView != null) {
            coinRainAnimationView.play();
        }
    }

    @Override
    public int getDialogOrder() {
        return ORDER_ARENA_LOTTERY;
    }

    /**
     * Makes the window full width, with a height that follows the content.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public static class Builder {

        private Activity mActivity;
        private ArenaLotteryMessageModel model;

        public Builder(Activity activity, ArenaLotteryMessageModel model) {
            this.mActivity = activity;
            this.model = model;
        }

        public ArenaLotteryDialog create() {

            LayoutInflater inflater = mActivity.getLayoutInflater();
            final ArenaLotteryDialog dialog = new ArenaLotteryDialog(mActivity,
                    R.style.common_dialog_no_animate);
            // The model is kept on the dialog as well as used for the views below.
            dialog.model = model;
            View layout = inflater.inflate(R.layout.layout_arena_lottery_dialog, null);

            ImageView avatarIv = (ImageView)layout.findViewById(R.id.lucky_avatar);
            String avatarUrl = ImageCommonUtil.getImageUrlForAvatar(UserManager.getInstance().getAvatarUrl(), 128);

            ImageLoadManager.getInstance(mActivity).loadImage(avatarIv, avatarUrl, R.drawable.apollo_avatar_loading, R.drawable.apollo_avatar_loading);

            TextView coinNumTv = (TextView)layout.findViewById(R.id.coin_text);
            // The prize shown comes from the model, while the avatar above belongs to the current
            // user.
            coinNumTv.setText(Utils.addDotForMoney(model.getPrize()));

            View shareBtn = layout.findViewById(R.id.share_btn);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The model is passed under "key_data", which requires it to be Serializable
                    // or Parcelable; the dialog is dismissed after the share screen is started.
                    Intent intent = new Intent(mActivity, ArenaLotteryShareActivity.class);
                    intent.putExtra("key_data", model);
                    mActivity.startActivity(intent);
                    dialog.dismiss();
                }
            });

            View okBtn = layout.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Stored on the dialog so showImmediately can start the animation later.
            dialog.coinRainAnimationView = (ArenaCoinRainAnimationView)layout.findViewById(R.id.coin_rain_view);

            AnimationUtils.springDialog(layout);
            // The content asks to fill both dimensions, but onCreate sets the window height to
            // wrap content.
            ActionBar.LayoutParams layoutParams = new ActionBar.LayoutParams(
                    ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT);

            dialog.setContentView(layout, layoutParams);
            return dialog;
        }
    }
}
