package com.zennoren.apollo.modules.shop.goldbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.pay.NoMoneyDialog;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeReq;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinBoxListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinPrizeListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * A gold box spends coins on a spin of its 3x3 prize grid and shows what the spin won; a box that
 * costs more coins than the wallet holds, or that the server says the user cannot pay for, offers
 * the coin exchange instead.
 */
@RunWith(RobolectricTestRunner.class)
public class GoldBoxDrawPrizeDialogTest {

    private static GiftInfo box(long id, String name, int coins) {
        return new GiftInfo.Builder().id(id).name(ByteString.encodeUtf8(name)).picture(ByteString.encodeUtf8("/box.png"))
                .need_game_coin_num(coins).build();
    }

    private static GiftInfo coupons(long id, int value) {
        return new GiftInfo.Builder().id(id).picture(ByteString.encodeUtf8("/coupon.png")).type(1).value(value).build();
    }

    /** Taps the box and returns the draw dialog that opens with the box's prizes. */
    private static Dialog openBox(CouponExchangeActivity shop, int index) {
        ((ViewGroup) shop.findViewById(R.id.coupon_exchange_goldbox_container)).getChildAt(index).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof GoldBoxDrawPrizeDialog && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void spin(Dialog draw) {
        GridView grid = (GridView) draw.findViewById(R.id.dialog_goldbox_drawprize_gridview);
        grid.performItemClick(grid.getChildAt(4), 4, 4);
    }

    @Test
    public void coinsSpinTheGridOfTheBoxAndAShortWalletGetsTheExchangeOffer() throws Exception {
        SignIn.newUser("开宝箱");
        TestBaseApp.server().answer(1509, new GetGameCoinBoxListRsp.Builder().gift_list(Arrays.asList(
                box(10001, "金币宝箱", 1000), box(10002, "VIP宝箱", 5000))).build());
        List<GiftInfo> prizes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            prizes.add(coupons(100 + i, 10 * (i + 1)));
        }
        TestBaseApp.server().answer(1506, new GetGameCoinPrizeListRsp.Builder().gift_list(prizes).build());
        final CouponExchangeActivity shop = Robolectric.buildActivity(CouponExchangeActivity.class).setup().get();
        Ui.until(() -> Ui.withText(shop.getWindow().getDecorView(), "VIP宝箱") != null);
        Ui.idle(300);

        Dialog vip = openBox(shop, 1);
        assertNotNull(Ui.withText(vip.getWindow().getDecorView(), "5,000"));
        spin(vip);
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertNull(TestBaseApp.server().lastRequest(1501, GameCoinDrawPrizeReq.class));
        ShadowDialog.getLatestDialog().dismiss();
        vip.dismiss();

        TestBaseApp.server().answer(1501, new GameCoinDrawPrizeRsp.Builder().gift(prizes.get(5)).build());
        Dialog gold = openBox(shop, 0);
        // the prizes go clockwise round the spin button from the top left corner
        GridView grid = (GridView) gold.findViewById(R.id.dialog_goldbox_drawprize_gridview);
        assertNotNull(Ui.withText(grid.getChildAt(3), "80"));
        assertNotNull(Ui.withText(grid.getChildAt(5), "40"));
        assertNotNull(Ui.withText(grid.getChildAt(7), "60"));
        spin(gold);
        GameCoinDrawPrizeReq request = Ui.sent(1501, GameCoinDrawPrizeReq.class);
        assertEquals(10001L, request.box_id);
        assertEquals(0, request.user_guide);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof GoldBoxOpenedDialog);
        Dialog opened = ShadowDialog.getLatestDialog();
        assertEquals("60", Ui.text(opened, R.id.dialog_goldbox_opened_couponNum));
        assertEquals(View.INVISIBLE, gold.findViewById(R.id.dialog_container).getVisibility());

        TestBaseApp.server().fail(1501, 1500001);
        opened.findViewById(R.id.dialog_goldbox_opened_action_oncemore).performClick();
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);
        assertFalse(opened.isShowing());
        assertEquals(View.VISIBLE, gold.findViewById(R.id.dialog_container).getVisibility());
    }
}
