package com.zennoren.apollo.modules.shop.goldbox;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.shop.ShopProtocolUtil;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.shop.CouponDrawPrizeResponseInfo;
import com.zennoren.apollo.protocol.request.shop.GetCouponDrawGiftListResponseInfo;

import java.util.ArrayList;

/**
 * 点券抽奖浮层：列出可抽到的礼品，花点券抽一次
 */
public class CouponDrawPrizeView extends FrameLayout implements View.OnClickListener {

    private TextView mTitleText;
    private GridView mGiftGridView;
    private GetCouponDrawGiftListResponseInfo mResponseInfo;

    public CouponDrawPrizeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_coupon_drawprize, this);
        mTitleText = (TextView) findViewById(R.id.coupon_drawprize_title);
        mGiftGridView = (GridView) findViewById(R.id.coupon_drawprize_gridview);
        findViewById(R.id.coupon_drawprize_button).setOnClickListener(this);
        findViewById(R.id.coupon_drawprize_close).setOnClickListener(this);
        setBackgroundColor(0x99000000);
        // 浮层显示时挡住下面的列表
        setClickable(true);
        setVisibility(GONE);
    }

    public void setContent(GetCouponDrawGiftListResponseInfo responseInfo) {
        mResponseInfo = responseInfo;
        ArrayList<String> giftNames = new ArrayList<String>();
        if (responseInfo != null && responseInfo.getGiftInfoList() != null) {
            for (GiftInfo giftInfo : responseInfo.getGiftInfoList()) {
                giftNames.add(giftInfo.name == null ? "" : giftInfo.name.utf8());
            }
        }
        mTitleText.setText(responseInfo == null ? "" : "每次抽奖消耗" + responseInfo.getNeedCouponNum() + "点券");
        mGiftGridView.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, giftNames));
    }

    public void showSelf() {
        setVisibility(VISIBLE);
    }

    public void hideSelf() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.coupon_drawprize_close) {
            hideSelf();
        } else if (v.getId() == R.id.coupon_drawprize_button) {
            drawPrize();
        }
    }

    private void drawPrize() {
        if (mResponseInfo == null) {
            return;
        }
        if (PayDataManager.getInstance().getPersonalMoney().getCouponNum() < mResponseInfo.getNeedCouponNum()) {
            Toast.makeText(getContext(), "你的点券不够了", Toast.LENGTH_SHORT).show();
            return;
        }
        ShopProtocolUtil.couponDrawPrize(new IResultListener<CouponDrawPrizeResponseInfo>() {
            @Override
            public void onSuccess(CouponDrawPrizeResponseInfo result) {
                GiftInfo giftInfo = result.getGiftInfo();
                Context context = getContext();
                if (giftInfo != null && context instanceof Activity && !((Activity) context).isFinishing()) {
                    new ExchangeGiftDialog.Builder(context).create(giftInfo).show();
                }
                PayUtil.queryCurrentMoney();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Toast.makeText(getContext(), "抽奖失败", Toast.LENGTH_SHORT).show();
                PayUtil.queryCurrentMoney();
            }
        });
    }
}
