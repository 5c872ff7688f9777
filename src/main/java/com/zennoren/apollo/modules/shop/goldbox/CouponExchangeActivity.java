package com.zennoren.apollo.modules.shop.goldbox;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.shop.ShopDataManager;
import com.zennoren.apollo.common.robobinding.BindNetworkImageView;
import com.zennoren.apollo.common.robobinding.BindNetworkImageViewBinding;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.tutorial.TutorialPlayer;
import com.zennoren.apollo.modules.tutorial.action.Mask;
import com.zennoren.apollo.modules.tutorial.step.Step;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListResponseInfo;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.robobinding.ViewBinder;
import org.robobinding.binder.BinderFactoryBuilder;

/**
 * 点券商城：上方是点券数和宝箱，下方是可兑换的礼品，有点券抽奖时列表第一项是抽奖入口
 */
public class CouponExchangeActivity extends TitleBarActivity {

    /**
     * 列表中点券抽奖入口的id，见CouponExchangeListItemBinderPM
     */
    private static final long COUPON_DRAW_PRIZE_ID = -1000;

    private ViewBinder mViewBinder;
    private CouponExchangeBinderPM mBinderPM;
    private GoldBoxBinderPM mGoldBoxBinderPM;
    private ViewGroup mGoldBoxContainer;
    private CouponDrawPrizeView mCouponDrawPrizeView;

    private List<GiftInfo> mCouponGiftList = new ArrayList<GiftInfo>();
    private boolean mHasCouponDrawPrize;

    @Override
    protected void initTitleBar() {
        titleBar.setTitle("点券商城");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // TitleBarActivity.onDestroy unregisters
        EventBus.getDefault().register(this);

        mViewBinder = new BinderFactoryBuilder().add(new BindNetworkImageViewBinding().forView(BindNetworkImageView.class)).build().createViewBinder(this);
        mBinderPM = new CouponExchangeBinderPM();
        setContentView(mViewBinder.inflateAndBind(R.layout.shop_coupon_exchange_activity, mBinderPM));
        showVideoBackground();
        showGlobalPrizeMessage(GlobalMessageType.kGlobalMsgNormal.getValue(), -1);

        mGoldBoxBinderPM = new GoldBoxBinderPM();
        mGoldBoxBinderPM.setCouponNum(PayDataManager.getInstance().getPersonalMoney().getCouponNum());
        ((ViewGroup) findViewById(R.id.coupon_exchange_header)).addView(
                mViewBinder.inflateAndBind(R.layout.shop_goldbox_header, mGoldBoxBinderPM));
        mGoldBoxContainer = (ViewGroup) findViewById(R.id.coupon_exchange_goldbox_container);
        mCouponDrawPrizeView = (CouponDrawPrizeView) findViewById(R.id.coupon_drawprize_view);

        loadData();
        triggerBackTutorial();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGoldBoxBinderPM.refreshNewGiftDot();
        PayUtil.queryCurrentMoney();
        StatService.trackBeginPage(this, "shop_couponexchange");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "shop_couponexchange");
    }

    @Override
    public void onBackPressed() {
        if (mCouponDrawPrizeView.getVisibility() == View.VISIBLE) {
            mCouponDrawPrizeView.hideSelf();
        } else {
            super.onBackPressed();
        }
    }

    public void onEventMainThread(PayEvent event) {
        if (event.isSucess() && event.getCurrentMoney() != null) {
            mGoldBoxBinderPM.setCouponNum(event.getCurrentMoney().getCouponNum());
        }
    }

    public CouponDrawPrizeView getCouponDrawPrizeFloatingView() {
        return mCouponDrawPrizeView;
    }

    /**
     * 兑换了限量礼品后，剩余数量减一
     */
    public void updateLimitedGiftNum(long giftId) {
        for (int i = 0; i < mCouponGiftList.size(); i++) {
            GiftInfo giftInfo = mCouponGiftList.get(i);
            if (giftInfo.id == giftId && giftInfo.remain_cnt > 0) {
                mCouponGiftList.set(i, new GiftInfo.Builder(giftInfo).remain_cnt(giftInfo.remain_cnt - 1).build());
                refreshCouponGiftList();
                break;
            }
        }
    }

    private void loadData() {
        ShopDataManager.getInstance().getGameCoinBoxList(true, true, new IResultListener<List<GiftInfo>>() {
            @Override
            public void onSuccess(List<GiftInfo> result) {
                if (!isFinishing()) {
                    setGoldBoxList(result);
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        ShopDataManager.getInstance().getCouponDrawPrizeResponse(true, true, new IResultListener<GetCouponDrawGiftListResponseInfo>() {
            @Override
            public void onSuccess(GetCouponDrawGiftListResponseInfo result) {
                mHasCouponDrawPrize = result != null && result.getGiftInfoList() != null && result.getGiftInfoList().size() > 0;
                refreshCouponGiftList();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        ShopDataManager.getInstance().getCouponExchangeGiftList(true, true, new IResultListener<List<GiftInfo>>() {
            @Override
            public void onSuccess(List<GiftInfo> result) {
                mCouponGiftList = new ArrayList<GiftInfo>(result);
                refreshCouponGiftList();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
    }

    private void refreshCouponGiftList() {
        List<GiftInfo> giftList = new ArrayList<GiftInfo>();
        if (mHasCouponDrawPrize) {
            giftList.add(new GiftInfo.Builder().id(COUPON_DRAW_PRIZE_ID).build());
        }
        giftList.addAll(mCouponGiftList);
        mBinderPM.setResponse(giftList);
    }

    private void setGoldBoxList(List<GiftInfo> goldBoxList) {
        mGoldBoxContainer.removeAllViews();
        for (GiftInfo giftInfo : goldBoxList) {
            GoldBoxListItemBinderPM itemPM = new GoldBoxListItemBinderPM();
            View itemView = mViewBinder.inflateAndBind(R.layout.shop_goldbox_list_item, itemPM);
            itemPM.setData(giftInfo);
            mGoldBoxContainer.addView(itemView);
        }
        if (mGoldBoxContainer.getChildCount() > 0) {
            triggerGoldBoxTutorial(mGoldBoxContainer.getChildAt(0));
        }
    }

    /**
     * 新手引导：打开第一个宝箱
     */
    private void triggerGoldBoxTutorial(final View goldBoxView) {
        TutorialPlayer.trigger("点券商城页面开宝箱", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                goldBoxView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        if (event.getAction() == MotionEvent.ACTION_UP) {
                            TutorialPlayer.done("点券商城页面开宝箱");
                        }
                        return false;
                    }
                });
                Mask mask = Mask.getCurrentMask(CouponExchangeActivity.this);
                mask.setClip(goldBoxView, Mask.ShapeType.ROUND_RECT, getResources().getDrawable(R.drawable.tutorial_jiantou),
                        Gravity.BOTTOM, "打开宝箱抽取点券");
            }
        });
    }

    /**
     * 新手引导：抽完点券后返回主页
     */
    private void triggerBackTutorial() {
        TutorialPlayer.trigger("点券商城返回主页", new TutorialPlayer.ITutorialCallback() {
            @Override
            public void doTutorial(Step step) {
                Mask mask = Mask.getCurrentMask(CouponExchangeActivity.this);
                mask.setExtraParam("onMaskTouchListener", step.onMaskTouchListener);
                int trans = (int) (5 * getResources().getDisplayMetrics().density + 0.5f);
                mask.setExtraParam("viewRectOffset", new Rect(-trans, 0, -trans, 0));
                mask.setExtraParam("viewRectMultiply", 0.55f);
                mask.setClip(titleBar.getLeftButton(), Mask.ShapeType.CIRCLE, getResources().getDrawable(R.drawable.tutorial_jiantou),
                        Gravity.BOTTOM | Gravity.RIGHT, "返回大厅");
            }
        });
    }
}
