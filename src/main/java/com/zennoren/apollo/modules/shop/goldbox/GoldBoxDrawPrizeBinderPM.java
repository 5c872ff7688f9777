/*
 * Runs the gold-box draw dialog. setDrawPrizeResponse arranges eight prizes and a draw button into
 * a nine-cell grid. A click on the button cell checks the coin balance, sends the draw request,
 * spins an animation onto the won cell and, for a non-zero gift type, hides this dialog behind a
 * GoldBoxOpenedDialog. setView must be called before any click, because closeSelf and drawPrize
 * use the stored dialog and animation view. The mIsClickable flag blocks closing and item clicks
 * from the moment a draw starts until its animation ends or the request fails, and a Timer plays a
 * tick sound every 200 ms while the spin runs.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.syrenor.common.utils.SoundPoolUtils;
import com.tencent.stat.StatService;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.modules.common.BasePresentationModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.globalmessage.GlobalMessager;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.shop.ShopProtocolUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.GameCoinDrawPrizeResponseInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.robobinding.annotation.ItemPresentationModel;
import org.robobinding.annotation.PresentationModel;
import org.robobinding.widget.adapterview.ItemClickEvent;
import org.robobinding.widget.view.ClickEvent;

@PresentationModel
public class GoldBoxDrawPrizeBinderPM extends BasePresentationModel {
    /**
     * The dialog this model drives; closeSelf dismisses it, and it is hidden and shown again
     * around the opened-box dialog.
     */
    private Dialog mDialog;
    /**
     * Gift list as received, passed on to GoldBoxOpenedDialog; addAll appends, so each
     * setDrawPrizeResponse call makes it longer.
     */
    private List<GiftInfo> mGiftInfoList = new ArrayList<GiftInfo>();

    private long mCostGameCoinNum;
    private long mGoldBoxId;
    private View mAnimationView;
    private ImageView mCloseImageView;
    private TimerTask mTimerTask;
    /**
     * The nine grid cells in display order, bound as prizeList; stays empty unless exactly eight
     * gifts were supplied.
     */
    private List<GoldDrawPrizeItemInfo> mDrawPrizeItemInfoList = new ArrayList<GoldDrawPrizeItemInfo>();
    /**
     * False while a draw is in flight; both closeSelf and onItemClick return early while it is
     * false.
     */
    private boolean mIsClickable = true;
    /**
     * Replaced in postVoiceTimer, because a cancelled Timer refuses new tasks.
     */
    private Timer mTimer = new Timer();

    public void setView(Dialog dialog, View animationView, ImageView closeImageView) {
        mDialog = dialog;
        mAnimationView = animationView;
        mCloseImageView = closeImageView;
    }

    /**
     * With any list size other than eight the grid stays empty, though the gifts, cost and box id
     * are still stored.
     */
    public void setDrawPrizeResponse(List<GiftInfo> giftInfoList, long costGameCoinNum, long id) {
        mGiftInfoList.addAll(giftInfoList);

        mCostGameCoinNum = costGameCoinNum;
        mGoldBoxId = id;
        // Lay out the eight prizes clockwise around the draw button in a 3x3 grid
        if (giftInfoList.size() == 8) {
            // The cells are filled row by row: cells 0-2 take gifts 0,1,2, cell 3 takes gift 7,
            // cell 4 the button, cell 5 gift 3, and cells 6-8 gifts 6,5,4, so the outer ring
            // 0,1,2,5,8,7,6,3 holds gifts 0 through 7 in order.
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(0)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(1)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(2)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(7)));

            // The centre cell holds no gift, only the price and box id that drawPrize sends to the
            // server.
            GoldDrawPrizeItemInfo drawPrizeItemInfo = new GoldDrawPrizeItemInfo();
            drawPrizeItemInfo.mIsDrawPrizeButton = true;
            drawPrizeItemInfo.mCostGameCoin = mCostGameCoinNum;
            drawPrizeItemInfo.mGoldBoxId = mGoldBoxId;
            mDrawPrizeItemInfoList.add(drawPrizeItemInfo);

            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(3)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(6)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(5)));
            mDrawPrizeItemInfoList.add(new GoldDrawPrizeItemInfo(giftInfoList.get(4)));
        }

        // Makes the binding re-read getPrizeList so the grid shows the new cells.
        firePropertyChange("prizeList");
    }

    @ItemPresentationModel(GoldDrawPrizeGridItemBinderPM.class)
    public List<GoldDrawPrizeItemInfo> getPrizeList() {
        return mDrawPrizeItemInfoList;
    }

    /**
     * Ignored during a draw so the dialog cannot close while the spin is running.
     */
    public void closeSelf(ClickEvent clickEvent) {
        if (!mIsClickable) {
            return;
        }
        mDialog.dismiss();
    }

    public void onItemClick(ItemClickEvent itemClickEvent) {
        if (!mIsClickable) {
            return;
        }
        // The click position indexes the grid list directly; only the centre button cell starts a
        // draw, and prize cells do nothing.
        GoldDrawPrizeItemInfo itemInfo = mDrawPrizeItemInfoList.get(itemClickEvent.getPosition());
        if (itemInfo.mIsDrawPrizeButton) {
            drawPrize(itemClickEvent.getView().getContext(), itemInfo);
        }
    }

    private void drawPrize(final Context context, final GoldDrawPrizeItemInfo itemInfo) {
        // The coin check applies only while TutorialPlayer.is reports false for this tutorial key;
        // when it reports true, the draw goes ahead whatever the balance.
        int myGameCoin = PayDataManager.getInstance().getPersonalMoney().getGameCoinNum();
        if (!TutorialPlayer.is("点券商城抽奖提示免费")
                && myGameCoin < itemInfo.mCostGameCoin) {
            PayUtil.openNoGameCoinsDialog((Activity) context);
            return;
        }

        // Removes the tutorial highlight set up in GoldBoxDrawPrizeDialog.show, then marks that
        // tutorial done, before the request goes out.
        Mask mask = Mask.getCurrentMask(context,
                (ViewGroup) mDialog.findViewById(R.id.dialog_container));
        mask.clear();
        TutorialPlayer.done("点券商城抽奖提示免费");

        // Locked before the request is sent so a second tap cannot send a second draw.
        mIsClickable = false;
        if (context instanceof TitleBarActivity) {
            ((TitleBarActivity) context).pauseCheckGlobalMsg();
        }

        // Both callbacks run later and reuse context and itemInfo, which is why those parameters
        // are final; each callback unlocks clicks and restarts global-message checks.
        ShopProtocolUtil.gameCoinBoxDrawPrize(itemInfo.mGoldBoxId, new IResultListener<GameCoinDrawPrizeResponseInfo>() {
            @Override
            public void onSuccess(final GameCoinDrawPrizeResponseInfo result) {
                final GiftInfo finalGiftInfo = result.getGiftInfo();
                // Grid position of the won gift; falls back to the first cell
                int index = 0;
                // Matches on gift id, and the null check skips the button cell. For example, a won
                // gift that was input index 3 stops the loop at cell 5.
                for (int i = 0, size = mDrawPrizeItemInfoList.size(); i < size; i++) {
                    if (mDrawPrizeItemInfoList.get(i).mGiftInfo != null && mDrawPrizeItemInfoList.get(i).mGiftInfo.id == finalGiftInfo.id) {
                        index = i;
                        break;
                    }
                }
                // The spin ends on the given cell index; the tick sound starts with it and stops
                // when it ends.
                GoldBoxDrawPrizeAnimationUtil.animationDrawPrize(mAnimationView, index, new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                        postVoiceTimer();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        if (context instanceof TitleBarActivity) {
                            ((TitleBarActivity) context).startCheckGlobalMsg();
                        }
                        // Global-message checks resume only after the animation, undoing the pause
                        // made in drawPrize.
                        GlobalMessager.startCheckGlobalMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), -1, false);
                        // Refreshes the balance after the draw so the next coin check uses current
                        // data.
                        PayUtil.queryCurrentMoney();

                        // Clicks unlock and the tick sound stops only here, at the end of the
                        // spin.
                        mIsClickable = true;
                        pauseVoiceTimer();

                        // Type 0 ends the draw here with no result dialog; any other type hides
                        // this dialog and opens GoldBoxOpenedDialog.
                        if (finalGiftInfo.type != 0) {

                            if (mDialog instanceof GoldBoxDrawPrizeDialog) {
                                ((GoldBoxDrawPrizeDialog) mDialog).invisible();
                            }
                            // Page tracking ends here as this dialog is hidden behind the result
                            // dialog.
                            StatService.trackEndPage(context, "shop_goldboxdrawprize_dialog");
                            GoldBoxOpenedDialog goldBoxOpenedDialog = new GoldBoxOpenedDialog.Builder(context).create(result.getGiftInfo(), mGiftInfoList,
                                    itemInfo.mCostGameCoin, itemInfo.mGoldBoxId, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Closing from the result dialog dismisses this dialog
                                            // too.
                                            mDialog.dismiss();
                                        }
                                    }, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Drawing again shows this dialog and reruns the whole
                                            // draw with the same price and box id, coin check
                                            // included.
                                            if (mDialog instanceof GoldBoxDrawPrizeDialog) {
                                                ((GoldBoxDrawPrizeDialog) mDialog).visible();
                                            }
                                            drawPrize(context, itemInfo);
                                        }
                                    });
                            goldBoxOpenedDialog.show();
                            SoundPoolUtils.play(BaseApp.getContext(), R.raw.bingo_15);
                        }
                    }
                });

            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // Unlocks clicks and restores message checks before reporting the error, as the
                // success path does when the spin ends.
                mIsClickable = true;
                PayUtil.queryCurrentMoney();
                if (context instanceof TitleBarActivity) {
                    ((TitleBarActivity) context).startCheckGlobalMsg();
                }
                // Error code 1500001 opens the no-coins dialog; any other code shows a long toast.
                if (errorCode == 1500001) {
                    PayUtil.openNoGameCoinsDialog((Activity) context);
                } else {
                    Toast.makeText(context, "抽奖失败，请稍后重试", Toast.LENGTH_LONG).show();
                }
            }
        });

    }

    /**
     * Cancels the running timer and creates a new one, since a cancelled Timer cannot take a new
     * task.
     */
    private void postVoiceTimer() {
        pauseVoiceTimer();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                SoundPoolUtils.play(BaseApp.getContext(), R.raw.lottery_gold_13);
            }
        };
        // Zero delay and a 200 ms period: a 2-second spin would play the sound about eleven times.
        mTimer.schedule(mTimerTask, 0, 200);
    }

    /**
     * cancel stops further runs and purge drops cancelled tasks; calling cancel a second time has
     * no further effect, so postVoiceTimer can call this without checking.
     */
    private void pauseVoiceTimer() {
        mTimer.cancel();
        mTimer.purge();
    }

}
