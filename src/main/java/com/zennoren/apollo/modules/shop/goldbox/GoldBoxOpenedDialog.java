/*
 * Full-screen dialog shown after a gold box draw, built through its Builder. create inflates the
 * result layout, loads the prize icon, shows the coupon value and the formatted cost of another
 * draw, and wires two buttons. Each button logs a page view, dismisses the dialog and then calls
 * an optional listener from the caller. On show, the dialog triggers a tutorial step whose mask
 * highlights the OK button, and that button's handler marks the same step done.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syrenor.common.imageviewer.imageload.ImageLoadManager;
import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.FullScreenDialog;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.List;

public class GoldBoxOpenedDialog extends FullScreenDialog {

    /**
     * Kept for the tutorial callback, which needs it after construction to build the mask and load
     * the arrow drawable.
     */
    private Context mContext;

	public GoldBoxOpenedDialog(Context context) {
		super(context);
        mContext = context;
	}

	public GoldBoxOpenedDialog(Context context, int theme) {
		super(context, theme);
        mContext = context;
	}

    public void show() {
        // Runs first so the content view set by Builder.create is on screen before the tutorial
        // looks up dialog_container and the OK button by id.
        super.show();

        // 触发 第一次抽奖获得点券
        TutorialPlayer.trigger("点券商城抽奖领取点券", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask(mContext, (ViewGroup) findViewById(R.id.dialog_container));
                mask.setExtraParam("delay", 500);
                mask.setClip(findViewById(R.id.dialog_goldbox_opened_action_ok), Mask.ShapeType.ROUND_BUTTON,
                        mContext.getResources().getDrawable(R.drawable.tutorial_jiantou), Gravity.BOTTOM,
                        "领取点券");
            }
        });
    }

	public static class Builder {
		private Context mContext;

		public Builder(Context context) {
			mContext = context;
		}

		/**
		 * giftInfo and giftInfo.picture must be non-null because both are dereferenced without
		 * checks. Either listener may be null, in which case its button only dismisses the dialog.
		 */
		public GoldBoxOpenedDialog create(GiftInfo giftInfo, List<GiftInfo> giftInfoList, final long costGameCoinNum, final long goldBoxId, final View.OnClickListener confirmClickListener, final View.OnClickListener retryClickListener) {
			LayoutInflater inflater = (LayoutInflater) mContext
					.getApplicationContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final GoldBoxOpenedDialog dialog = new GoldBoxOpenedDialog(mContext, R.style.common_dialog_no_animate);
            
			View view = inflater.inflate(R.layout.shop_goldbox_opened_dialog,
					null);
			ImageView iconImg = (ImageView) view.findViewById(R.id.dialog_goldbox_opened_icon);
			TextView couponNumTxt = (TextView) view.findViewById(R.id.dialog_goldbox_opened_couponNum);
			TextView costGoldTxt = (TextView) view.findViewById(R.id.dialog_goldbox_opened_action_oncemore_goldNum);
			View actionOK = view.findViewById(R.id.dialog_goldbox_opened_action_ok);
			View actionOnceMore = view.findViewById(R.id.dialog_goldbox_opened_action_oncemore);
			
			ImageLoadManager.getInstance(mContext).loadImage(iconImg, ShopDataManager.getFinalIconUrl(giftInfo.picture.utf8()),
                    R.drawable.apollo_image_loading, R.drawable.apollo_image_loading);

            // Concatenating with "" turns the numeric value into its decimal text.
            couponNumTxt.setText(giftInfo.value + "");
            costGoldTxt.setText(Utils.addDot(costGameCoinNum));

			actionOK.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    StatService.trackBeginPage(mContext, "shop_goldboxdrawprize_dialog");
					dialog.dismiss();

					if (confirmClickListener != null) {
						confirmClickListener.onClick(v);
					}

                    // Uses the same key as the trigger in show and runs after the listener, so the
                    // tutorial step ends only on the OK path; the once-more button never ends it.
                    TutorialPlayer.done("点券商城抽奖领取点券");
				}
			});

			actionOnceMore.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    StatService.trackBeginPage(mContext, "shop_goldboxdrawprize_dialog");
					dialog.dismiss();
					
					if (retryClickListener != null) {
						retryClickListener.onClick(v);
					}
				}
			});
			dialog.setContentView(view);
			return dialog;
		}
	}
}
