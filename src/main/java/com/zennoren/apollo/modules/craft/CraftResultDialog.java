package com.zennoren.apollo.modules.craft;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.AnimationUtils;
import com.syrenor.common.utils.Utils;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.dialog.BaseOrderDialog;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.modules.main.page.game.GameUtil;

/**
 * Result dialog for a craft match, showing rank, prize count and share or confirm buttons.
 */
public class CraftResultDialog extends BaseOrderDialog {

    protected CraftResultModel model;
    private Context mContext;



    public CraftResultDialog(Context context) {
        super(context);
        mContext = context;
    }

    public CraftResultDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
    }



    @Override
    public void showImmediately() {

        super.showImmediately();

    }

    @Override
    public int getDialogOrder() {
        // Order value passed to the base class's dialog ordering; changing it changes where this
        // dialog sits among other queued dialogs.
        return ORDER_CRAFT_RESULT;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window is set to full width here, after super.onCreate, because the layout is only
        // usable once the window exists.
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Builds the dialog from an Activity and a result model; the model must not be null, since
     * create reads its game id, rank and prize.
     */
    public static class Builder {
        private LinearGradient rankDescShader;
        private LinearGradient rankTextShader;
        private Activity mActivity;
        private CraftResultModel model;

        public Builder(Activity activity, CraftResultModel model) {
            mActivity = activity;
            this.model = model;

            // The vertical gradient spans the text view's dimen height, so the colour change lines
            // up with the text box; CLAMP keeps the end colour beyond it.
            rankDescShader = new LinearGradient(0, 0, 0, activity.getResources().getDimension(R.dimen.bigwin_dialog_rank_desc_height), new int[]{0xFFFFFFFF, 0xFFFFFF05}, null, Shader.TileMode.CLAMP);
            rankTextShader = new LinearGradient(0, 0, 0, activity.getResources().getDimension(R.dimen.bigwin_dialog_rank_height), new int[]{0xFFFFFFFF, 0xFFFFFF05}, null, Shader.TileMode.CLAMP);
        }

        public CraftResultDialog create() {
            LayoutInflater layoutInflater = mActivity.getLayoutInflater();
            final CraftResultDialog dialog = new CraftResultDialog(mActivity, R.style.common_dialog_no_animate);
            // The model is set before the views are built because the title image URL reads its
            // game id.
            dialog.model = model;
            View dialogContentLayout = layoutInflater.inflate(R.layout.layout_craft_result_dialog, null);

            // title图片
            ImageView titleImageView = (ImageView) dialogContentLayout.findViewById(R.id.craft_title_img);
            ImageLoadManager.getInstance(mActivity).loadImage(titleImageView,
                    GameUtil.convertIconUrl("operation/craft_title_" + dialog.model.getGameId()), R.drawable.transparent, R.drawable.transparent);

            // 排名
            TextView rankDesc = (TextView) dialogContentLayout.findViewById(R.id.rank_desc);
            rankDesc.getPaint().setShader(rankDescShader);
            TextView rankText = (TextView) dialogContentLayout.findViewById(R.id.rank_text);
            rankText.getPaint().setShader(rankTextShader);
            // The empty-string prefix turns the numeric rank into text, which keeps it from being
            // read as a resource id.
            rankText.setText("" + model.getMyRank());

            // 奖品份数
            TextView couponNumText = (TextView) dialogContentLayout.findViewById(R.id.coupon_text);
            couponNumText.setText(Utils.addDotForMoney(model.getMyPrizeNum()));

            // 分享
            View shareBtn = dialogContentLayout.findViewById(R.id.share_btn);
            shareBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mActivity, CraftResultShareActivity.class);
                    // The model is passed as a Serializable extra and read back by the share
                    // activity under KEY_DATA.
                    intent.putExtra(CraftResultShareActivity.KEY_DATA, model);
                    mActivity.startActivity(intent);
                    dialog.dismiss();
                }
            });
            // 确定
            View okBtn = dialogContentLayout.findViewById(R.id.ok_btn);
            okBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            AnimationUtils.springDialog(dialogContentLayout);
            ViewGroup.LayoutParams layoutParams = new ActionBar.LayoutParams(ActionBar.LayoutParams.MATCH_PARENT,
                    ActionBar.LayoutParams.MATCH_PARENT);
            dialog.setContentView(dialogContentLayout, layoutParams);
            return dialog;
        }
    }
}
