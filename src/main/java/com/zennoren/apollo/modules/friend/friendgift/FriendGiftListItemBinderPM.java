/*
 * Backs one row of the gift list. updateData decodes the stored record into a DonateGameCoinInfo
 * and keeps the record id. The getters turn the decoded info into display values. A click sends an
 * accept request to the server. On success the code updates the stored daily limit and coin
 * balance, deletes the local record, and shows FriendGiftGotDialog. Closing that dialog posts
 * FriendGiftDBModifyEvent so the list screen reloads. Errors lead to a limit dialog, to deletion
 * of a record already claimed, or to a toast.
 */
package com.zennoren.apollo.modules.friend.friendgift;

import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.Toast;

import com.syrenor.common.image.util.ImageCommonUtil;
import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.business.event.FriendGiftDBModifyEvent;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.friend.FriendProtocolUtil;
import com.zennoren.apollo.business.friend.friendgift.FriendGiftRecordManager;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.common.socket.RequestCode;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.protocol.protobuf.friend.DonateGameCoinInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptDonateGameCoinRequest;

import de.greenrobot.event.EventBus;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.widget.view.ClickEvent;

/**
 * @Description: 列表每项的VM
 */
public class FriendGiftListItemBinderPM implements ItemPresentationModel<FriendGiftModel> {

    /**
     * Null until a record decodes successfully; every getter checks for this and falls back to a
     * default.
     */
    private DonateGameCoinInfo mGiftInfo = null;
    /**
     * Read inside the server callbacks, at the time the response arrives, to find which local
     * record to delete.
     */
    private String mRecordId;

    public FriendGiftListItemBinderPM() {
    }

    @Override
    public void updateData(FriendGiftModel friendGiftModel, ItemContext itemContext) {
        try {
            // If decoding throws, the id assignment below is skipped too, so both fields keep
            // whatever values they held before.
            mGiftInfo = (DonateGameCoinInfo) SerializableUtil.toObject(friendGiftModel.data);
            mRecordId = friendGiftModel.id;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public String getAvatarUrl() {
        // With no decoded info the avatar URL is an empty string.
        return mGiftInfo != null ? ImageCommonUtil.getImageUrlForAvatar(mGiftInfo.head_url, 128) : "";
    }

    public String getNickName() {
        return mGiftInfo != null ? mGiftInfo.nick : "";
    }

    public String getDonateCoinNum() {
        // Converts the coin count to text, for example 30 becomes "30"; with no decoded info it is
        // an empty string.
        return mGiftInfo != null ? String.valueOf(mGiftInfo.game_coin_num) : "";
    }

    public String getSexUrl() {
        // Only sex equal to 1 gives the boy icon; any other value, and a missing record, gives the
        // girl icon.
        return mGiftInfo != null && mGiftInfo.sex == 1 ? "|icon_boy" : "|icon_girl";
    }

    public boolean isGiftNotGot() {
        return !isGiftHaveGot();
    }

    public boolean isGiftHaveGot() {
        // Returns a constant false, so isGiftNotGot is always true and every click goes on to try
        // a claim.
        return false;
    }

    public void onClick(ClickEvent clickEvent) {
        if (isGiftNotGot()) {
            if (mGiftInfo != null) {
                // Identifies the gift to the server by the sender id and timestamp from the
                // decoded record.
                FriendProtocolUtil.acceptDonateGameCoin(mGiftInfo.send_inner_id, mGiftInfo.timestamp
                        , new IResultListener<AcceptDonateGameCoinRequest.ResponseInfo>() {
                            @Override
                            public void onSuccess(AcceptDonateGameCoinRequest.ResponseInfo responseInfo) {
                                // A null response is ignored entirely: nothing is deleted, no
                                // dialog appears and the list is not refreshed.
                                if (responseInfo != null) {
                                    if (responseInfo.mAcceptLimitedNum > 0) {
                                        // Stored only when positive, so a zero or missing value
                                        // keeps the previous limit for the limit-reached dialog to
                                        // show.
                                        ConfigsSharedPreferenceManager.getInstance().setInt("key_acceptdonate_limitnum", responseInfo.mAcceptLimitedNum);
                                    }

                                    // 更新余额
                                    if (responseInfo.mTotalGameCoinNum > 0) {
                                        PersonalMoney currentMoney = PayDataManager.getInstance().getPersonalMoney();
                                        currentMoney.setGameCoinNum(responseInfo.mTotalGameCoinNum);
                                        PayDataManager.getInstance().setPersonalMoney(currentMoney);
                                        EventBus.getDefault().post(new PayEvent(3, 1, currentMoney, 0));
                                    }

                                    //删除接收前的赠送记录
                                    try {
                                        // A failed delete is only logged, so the success dialog
                                        // still appears.
                                        FriendGiftRecordManager.getInstance().delete(mRecordId);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                    //领取后弹出提示框
                                    final FriendGiftGotDialog tipsDialog = new FriendGiftGotDialog.Builder(clickEvent.getView().getContext()).create(responseInfo.mAcceptGameCoinNum);
                                    // The refresh is posted on dismiss rather than at once, so the
                                    // list does not reload, and possibly close the screen, while
                                    // the dialog is still open.
                                    tipsDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialogInterface) {
                                            //通知页面刷新列表
                                            EventBus.getDefault().post(new FriendGiftDBModifyEvent());
                                        }
                                    });
                                    tipsDialog.show();
                                }

                            }

                            @Override
                            public void onError(int reason, String info) {
                                // Daily limit reached: the title is built from the stored limit,
                                // for example a stored 5 gives a title saying claims are limited
                                // to 5 per day.
                                if (reason == RequestCode.ERROR_CODE_ACCEPT_DONATE_NUM_LIMIT) {
                                    String dialogTitle = "客官，每天限领" + ConfigsSharedPreferenceManager.getInstance().getInt("key_acceptdonate_limitnum") + "次";
                                    String dialogContent = "明天再来吧~";

                                    final Context context = clickEvent.getView().getContext();
                                    ApolloDialog.Builder builder = new ApolloDialog.Builder(context);
                                    builder.setTitle(dialogTitle).setMessage(dialogContent);
                                    builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    ApolloDialog dialog = builder.create();
                                    // The message text is aligned to the top and centred
                                    // horizontally.
                                    dialog.messageTextView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
                                    dialog.show();
                                } else if (reason == RequestCode.ERROR_CODE_ACCEPT_DONATE_ALREADY_ACCEPTED) {
                                    //删除已领取过的赠送记录
                                    Toast.makeText(clickEvent.getView().getContext(), "您已经领取过了~", Toast.LENGTH_SHORT).show();
                                    // The server says the gift was already claimed, so the local
                                    // record is removed; if the delete throws, no refresh event is
                                    // posted.
                                    try {
                                        FriendGiftRecordManager.getInstance().delete(mRecordId);
                                        //通知页面刷新列表
                                        EventBus.getDefault().post(new FriendGiftDBModifyEvent());
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    // Any other error shows a toast that includes the reason code
                                    // and info text, for example "(7,x)" for reason 7 and info
                                    // "x".
                                    Toast.makeText(clickEvent.getView().getContext(), "领取失败，请稍后重试(" + reason + "," + info + ")", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
            } else {
                // The record could not be decoded, so no request is sent and only a retry toast is
                // shown.
                Toast.makeText(clickEvent.getView().getContext(), "领取失败，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
