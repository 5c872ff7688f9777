package com.zennoren.apollo.modules.shop.goldbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.shop.CouponCodeDrawPrizeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.ExchangeCouponCodeReq;
import com.zennoren.apollo.protocol.protobuf.shop.ExchangeCouponCodeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetCouponCodeExchangeGiftListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetCouponCodeGiftListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinBoxListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import de.greenrobot.event.EventBus;

import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The coupon shop lists the gold boxes and the gifts the server offers, the coupon draw first;
 * coupons buy a draw or a gift only when the wallet holds enough, and a limited gift then shows
 * one less.
 */
@RunWith(RobolectricTestRunner.class)
public class CouponExchangeActivityTest {

    private static GiftInfo gift(long id, String name, int coupons, int limit, int remain) {
        return new GiftInfo.Builder().id(id).name(ByteString.encodeUtf8(name)).picture(ByteString.encodeUtf8("/gift/" + id + ".png"))
                .exchange_coupon_code_num(coupons).limit(limit).remain_cnt(remain).type(1).build();
    }

    private static void serveTheShop() {
        TestBaseApp.server().answer(1509, new GetGameCoinBoxListRsp.Builder().gift_list(Arrays.asList(new GiftInfo.Builder()
                .id(10001).name(ByteString.encodeUtf8("金币宝箱")).picture(ByteString.encodeUtf8("/box.png")).need_game_coin_num(1000).build())).build());
        TestBaseApp.server().answer(1507, new GetCouponCodeGiftListRsp.Builder().need_coupon_num(100)
                .gift_list(Arrays.asList(gift(90, "公仔", 0, 0, 0))).build());
        TestBaseApp.server().answer(1508, new GetCouponCodeExchangeGiftListRsp.Builder()
                .gift_list(Arrays.asList(gift(77, "Q币", 500, 1, 3), gift(78, "手机", 100000, 0, 0))).build());
    }

    private final List<PayEvent> balances = new CopyOnWriteArrayList<>();

    public void onEvent(PayEvent event) {
        if (event.getEventType() == PayEvent.TYPE_QUERY_MONEY) {
            balances.add(event);
        }
    }

    @After
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }

    /** The wallet as the cache holds it once the user has won coupons, after the app's balance queries so far. */
    private void coupons(final int queries, int count) {
        Ui.until(() -> balances.size() >= queries);
        PersonalMoney money = PayDataManager.getInstance().getPersonalMoney();
        money.setCouponNum(count);
        PayDataManager.getInstance().setPersonalMoney(money);
    }

    @Test
    public void couponsBuyADrawOrAGiftOnlyWhenTheWalletHoldsEnough() throws Exception {
        SignIn.newUser("点券商城");
        EventBus.getDefault().register(this);
        serveTheShop();
        final CouponExchangeActivity shop = Robolectric.buildActivity(CouponExchangeActivity.class).setup().get();
        final View screen = shop.getWindow().getDecorView();
        final GridView gifts = Ui.first(screen, GridView.class);
        Ui.until(() -> gifts.getChildCount() == 3 && Ui.withText(screen, "金币宝箱") != null);
        assertNotNull(Ui.withText(gifts.getChildAt(0), "100点券抽奖"));
        View qCoins = gifts.getChildAt(1);
        assertNotNull(Ui.withText(qCoins, "Q币"));
        assertNotNull(Ui.withText(qCoins, "剩余数量: 3"));

        Ui.withText(qCoins, "500点券兑换").performClick();
        final Dialog tooFew = ShadowDialog.getLatestDialog();
        Ui.until(() -> Ui.withText(tooFew.getWindow().getDecorView(), "你的点券不够了") != null);
        tooFew.dismiss();

        coupons(1, 600);
        TestBaseApp.server().answer(1502, new CouponCodeDrawPrizeRsp.Builder().gift(gift(90, "公仔", 0, 0, 0)).build());
        Ui.withText(gifts.getChildAt(0), "100点券抽奖").performClick();
        CouponDrawPrizeView draw = shop.getCouponDrawPrizeFloatingView();
        assertEquals(View.VISIBLE, draw.getVisibility());
        assertEquals("每次抽奖消耗100点券", Ui.text(draw, R.id.coupon_drawprize_title));
        draw.findViewById(R.id.coupon_drawprize_button).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof ExchangeGiftDialog);
        assertEquals("获得 公仔", Ui.text(ShadowDialog.getLatestDialog(), R.id.dialog_exchangegift_desc));
        ShadowDialog.getLatestDialog().dismiss();
        shop.onBackPressed();
        assertEquals(View.GONE, draw.getVisibility());

        coupons(2, 600);
        TestBaseApp.server().answer(1503, new ExchangeCouponCodeRsp.Builder().build());
        Ui.withText(qCoins, "500点券兑换").performClick();
        final Dialog confirm = ShadowDialog.getLatestDialog();
        Ui.until(() -> Ui.withText(confirm.getWindow().getDecorView(), "是否花掉500点券兑换礼品？") != null);
        confirm.findViewById(R.id.positiveButton).performClick();

        assertEquals(77L, Ui.sent(1503, ExchangeCouponCodeReq.class).gift_id);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof ExchangeGiftDialog);
        assertEquals("获得 Q币", Ui.text(ShadowDialog.getLatestDialog(), R.id.dialog_exchangegift_desc));
        Ui.until(() -> Ui.withText(gifts.getChildAt(1), "剩余数量: 2") != null);
    }
}
