/*
 * Backs one row of the coupon-exchange gift list. updateData copies a GiftInfo's name, picture and
 * coupon cost into fields, and the getters derive labels, visibility flags and the icon address
 * from them on each read. A gift with id -1000 switches the row into draw-prize mode, which brings
 * a fixed name and icon, a cost taken from the ShopDataManager cache, and both click handlers
 * opening the activity's floating draw view. For other gifts, onClick opens a detail dialog.
 * onButtonClick checks the user's coupon balance against the cost, asks for confirmation, then
 * sends the exchange request. Gifts with limit == 1 show remaining stock and, at zero, a sold-out
 * button.
 */
package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.syrenor.common.utils.Utils;
import com.syrenor.common.view.ApolloDialog;
import com.tencent.stat.StatService;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.stat.StatCustomEventReporter;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.shop.ShopProtocolUtil;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.ExchangeCouponResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListResponseInfo;

import org.robobinding.itempresentationmodel.ItemContext;
import org.robobinding.itempresentationmodel.ItemPresentationModel;
import org.robobinding.widget.view.ClickEvent;

public class CouponExchangeListItemBinderPM implements ItemPresentationModel<GiftInfo> {
    /**
     * Null until the first updateData; the getters reach it only through checks in
     * isCouponDrawPrize or isLimitedLabelVisiable.
     */
    private GiftInfo mGiftInfo;
    private String mGiftName;
    private String mGiftIconUrl;
    /**
     * The coupon price of the gift, compared with the user's balance in exchangeGift and shown in
     * the button label.
     */
    private int mCostCoupon;
    @Override
    public void updateData(GiftInfo data, ItemContext itemContext) {
        mGiftInfo = data;
        if(mGiftInfo != null && mGiftInfo.name != null) {
            mGiftName = mGiftInfo.name.utf8();
        }
        if(mGiftInfo != null && mGiftInfo.picture != null) {
            mGiftIconUrl = mGiftInfo.picture.utf8();
        }
        if(mGiftInfo != null) {
            mCostCoupon = mGiftInfo.exchange_coupon_code_num;
        }
    }

    public String getGiftName() {
        // In draw-prize mode, a fixed label replaces the gift's own name.
        return isCouponDrawPrize()?"点券抽奖": mGiftName;
    }

    public String getGiftIconUrl() {
        // A fixed icon key replaces the gift picture in draw-prize mode; otherwise the stored
        // picture is passed through ShopDataManager.getFinalIconUrl.
        return isCouponDrawPrize()?"|shop_coupon_drawprize_icon": ShopDataManager.getFinalIconUrl(mGiftIconUrl);
    }

    public String getDrawGiftButtonTxt() {
        String drawGiftTxt;
        if(isCouponDrawPrize()) {
            // The cached draw response may be null, in which case the label is shown without an
            // amount.
            GetCouponDrawGiftListResponseInfo rsp = ShopDataManager.getInstance().getCouponDrawPrizeResponseInfoFromCache();
            drawGiftTxt = rsp != null?Utils.addDotForMoney(rsp.getNeedCouponNum()) + "点券抽奖":"点券抽奖";
        } else {
            drawGiftTxt = Utils.addDotForMoney(mCostCoupon) + "点券兑换";
        }
        return drawGiftTxt;
    }

    private boolean isCouponDrawPrize() {
        // An id of -1000 is the single test that selects the draw-prize branch everywhere in this
        // class.
        return mGiftInfo != null && mGiftInfo.id == -1000;
    }

    public String getLimitedNumTxt() {
        // For example, limit 1 with remain_cnt 5 gives "剩余数量: 5", while limit 1 with remain_cnt 0,
        // or limit 0, gives an empty string. The short-circuit keeps mGiftInfo from being read
        // when it is null.
        return !isLimitedLabelVisiable() || mGiftInfo.remain_cnt <= 0 ?"":"剩余数量: " + mGiftInfo.remain_cnt;
    }

    public boolean isHaveGotLabelVisiable() {
        // Always false, so the bound label is never shown.
        return false;
    }

    public boolean isUnGotLabelVisiable() {
        return false;
    }

    public boolean isClickButtonVisiable() {
        // Always the opposite of the sold-out flag.
        return !isSelloutButtonVisiable();
    }

    public boolean isSelloutButtonVisiable() {
        // Needs both limit == 1 and exactly zero stock; a negative remain_cnt shows neither the
        // count nor the sold-out button.
        return isLimitedLabelVisiable() && mGiftInfo.remain_cnt == 0;
    }

    public boolean isLimitedLabelVisiable() {
        return mGiftInfo != null && mGiftInfo.limit == 1;
    }

    public boolean isNormalIconVisiable() {
        return !isDrawprizeIconVisiable();
    }

    public boolean isDrawprizeIconVisiable() {
        return isCouponDrawPrize();
    }

    /**
     * Handles a click on the row itself.
     */
    public void onClick(ClickEvent clickEvent) {
        if(isCouponDrawPrize()) {
            couponDrawPrize(clickEvent.getView().getContext());
        } else {
            StatCustomEventReporter.track("shop_coupon_gifticon");
            // The detail dialog is built from the clicked view's context and the current GiftInfo.
            GiftDetailDialog dialog = new GiftDetailDialog.Builder(clickEvent.getView().getContext()).create(mGiftInfo);
            dialog.show();
        }
    }

    /**
     * Handles a click on the row's action button.
     */
    public void onButtonClick(ClickEvent clickEvent) {
        if(isCouponDrawPrize()) {
            couponDrawPrize(clickEvent.getView().getContext());
        } else {
            StatCustomEventReporter.track("shop_coupon_exchange");
            exchangeGift(clickEvent.getView().getContext());
        }
    }

    private void exchangeGift(Context context) {
        // The balance is read at click time, not at bind time.
        int myCoupon = PayDataManager.getInstance().getPersonalMoney().getCouponNum();
        ApolloDialog ad;
        // For example, a balance of 50 against a cost of 80 shows the not-enough dialog, while a
        // balance of 80 against 80 goes on to confirmation.
        if(myCoupon < mCostCoupon) {
            ad = new ApolloDialog.Builder(context)
                    .setTitle("你的点券不够了")
                    .setMessage("你可以打开 点券宝箱 来抽取更多点券")
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create();
            ad.show();
        } else {
            ad = new ApolloDialog.Builder(context)
                    .setMessage("是否花掉" + mCostCoupon + "点券兑换礼品？")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // The confirm dialog is dismissed before the request is sent, and the
                            // gift id identifies what is exchanged.
                            ShopProtocolUtil.couponExchangeForGift(mGiftInfo.id, new IResultListener<ExchangeCouponResponseInfo>() {
                                @Override
                                public void onSuccess(ExchangeCouponResponseInfo result) {
                                    // The result dialog is shown only when the context is an
                                    // Activity that is not finishing.
                                    if(context != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                                        ExchangeGiftDialog dialog = new ExchangeGiftDialog.Builder(context).create(mGiftInfo);
                                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                            @Override
                                            public void onDismiss(DialogInterface dialog) {
                                                StatService.trackEndPage(context, "shop_couponexchange_success");
                                            }
                                        });
                                        dialog.show();
                                        StatService.trackBeginPage(context, "shop_couponexchange_success");
                                    }
                                    // PayUtil.queryCurrentMoney is called on both success and
                                    // error.
                                    PayUtil.queryCurrentMoney();
                                    // Only limited gifts inside CouponExchangeActivity ask the
                                    // activity to update the count for this id.
                                    if(isLimitedLabelVisiable() && context instanceof CouponExchangeActivity) {
                                        ((CouponExchangeActivity) context).updateLimitedGiftNum(mGiftInfo.id);
                                    }
                                }

                                @Override
                                public void onError(int error_code, String error_message) {
                                    PayUtil.queryCurrentMoney();
                                }
                            });
                        }
                    })
                    .setNegativeButton("取消",null)
                    .create();
            // Page tracking begins before show and ends in the dismiss listener, so every confirm
            // dialog is tracked as a pair.
            StatService.trackBeginPage(context, "shop_couponexchange_confirm");
            ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    StatService.trackEndPage(context, "shop_couponexchange_confirm");
                }
            });
            ad.show();
        }
    }

    private void couponDrawPrize(Context context) {
        // The cached response may be null and is passed to setContent as is. Outside
        // CouponExchangeActivity, only the event is tracked.
        GetCouponDrawGiftListResponseInfo rsp = ShopDataManager.getInstance().getCouponDrawPrizeResponseInfoFromCache();
        StatCustomEventReporter.track("shop_coupon_drawprize");
        if(context instanceof CouponExchangeActivity) {
            CouponDrawPrizeView floatingView = ((CouponExchangeActivity) context).getCouponDrawPrizeFloatingView();
            floatingView.setContent(rsp);
            floatingView.showSelf();
        }
    }
}
