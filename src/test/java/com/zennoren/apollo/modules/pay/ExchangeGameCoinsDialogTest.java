package com.zennoren.apollo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListRsp;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinRsp;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Diamonds buy the chosen coin pack and the quest tab shows the new balance; the packs then come
 * from the server, less the invalid ones, with the privilege pack and the all-in pack in rows of
 * their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ExchangeGameCoinsDialogTest {

    private static ExchangeGameCoinItem pack(int coins, int diamonds, int privilege) {
        return new ExchangeGameCoinItem.Builder().game_coin(coins).diamond_num(diamonds).privilege_type(privilege).build();
    }

    private static Dialog open(MainActivity main) {
        main.findViewById(R.id.shop_main_gold_button).performClick();
        Ui.idle(100);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExchangeGameCoinsDialog && dialog.isShowing());
        return dialog;
    }

    @Test
    public void diamondsBuyTheChosenPackAndTheServersPacksFollow() throws Exception {
        final MainActivity main = BuyDiamondDialogTest.questTab("兑换金币");
        TestBaseApp.server().answer(1127, new ExchangeGameCoinRsp.Builder().rest_diamond_num(0)
                .incr_game_coin_num(10000).game_coin_num(12000).build());
        TestBaseApp.server().answer(1128, new ExchangeGameCoinListRsp.Builder().lists(Arrays.asList(
                pack(50000, 5, 1), pack(20000000, 5, 1), pack(3000, 3, 2), pack(0, 1, 0), pack(2000, 2, 0))).build());

        Dialog defaults = open(main);
        View tenDiamonds = ((GridView) defaults.findViewById(R.id.exchangecoin_content_gridview)).getChildAt(1);
        assertEquals("10,000金币", Ui.text(tenDiamonds, R.id.exchangecoin_item_coin_number));
        tenDiamonds.findViewById(R.id.exchangecoin_item_diamond_button).performClick();
        Ui.until(() -> "12,000".equals(Ui.text(main, R.id.shop_main_gold_text)));
        assertEquals("0", Ui.text(main, R.id.shop_main_diamond_text));
        assertFalse(defaults.isShowing());
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        ExchangeGameCoinReq request = TestBaseApp.server().lastRequest(1127, ExchangeGameCoinReq.class);
        assertEquals(10000, request.game_coin_num);
        assertEquals(10, request.diamond_num);

        Ui.until(() -> main.findViewById(R.id.shop_main_gold_privilege).getVisibility() == View.VISIBLE);
        Dialog fromServer = open(main);
        assertEquals("50,000金币", Ui.text(fromServer, R.id.exchangecoin_special_coin_number));
        assertEquals("5兑换", Ui.text(fromServer, R.id.exchangecoin_special_diamond_number));
        assertEquals("3,000", Ui.text(fromServer, R.id.exchangecoin_allin_coin));
        GridView packs = (GridView) fromServer.findViewById(R.id.exchangecoin_content_gridview);
        assertEquals(1, packs.getCount());
        assertEquals("2,000金币", Ui.text(packs.getChildAt(0), R.id.exchangecoin_item_coin_number));
    }
}
