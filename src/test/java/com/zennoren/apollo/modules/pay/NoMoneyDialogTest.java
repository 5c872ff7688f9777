package com.zennoren.apollo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.common.BaseActivity;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * A game's coin check on the wallet cache offers the coin exchange when coins are short; a coin
 * pack that costs more diamonds than the user has offers a top-up, and the exchange comes back
 * once the payment is over, paid or not. Each offer closes the dialog it replaces.
 */
@RunWith(RobolectricTestRunner.class)
public class NoMoneyDialogTest {

    @Test
    public void shortCoinsOfferTheExchangeAndShortDiamondsATopUpThatLeadsBackToIt() throws Exception {
        MainActivity main = BuyDiamondDialogTest.questTab("缺金币");

        assertTrue(PayUtil.checkGameCoins(main, 2000));
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(PayUtil.checkGameCoins(main, 2001));
        Dialog noCoins = ShadowDialog.getLatestDialog();
        assertEquals("你的金币不够了", Ui.text(noCoins, R.id.dialog_top_nomoney_txt));
        assertEquals("去兑换", Ui.text(noCoins, R.id.dialog_wallet_action_buy));

        noCoins.findViewById(R.id.dialog_wallet_action_buy).performClick();
        Ui.idle(100);
        Dialog exchange = ShadowDialog.getLatestDialog();
        assertTrue(exchange instanceof ExchangeGameCoinsDialog);
        assertFalse(noCoins.isShowing());

        // the default packs: 1000, 10000 and 100000 coins for 1, 10 and 100 diamonds; the user has 10
        GridView packs = (GridView) exchange.findViewById(R.id.exchangecoin_content_gridview);
        packs.getChildAt(2).findViewById(R.id.exchangecoin_item_diamond_button).performClick();
        Ui.idle(100);
        Dialog noDiamonds = ShadowDialog.getLatestDialog();
        assertEquals("你的钻石不够了", Ui.text(noDiamonds, R.id.dialog_top_nomoney_txt));
        assertEquals("去充值", Ui.text(noDiamonds, R.id.dialog_wallet_action_buy));
        assertFalse(exchange.isShowing());
        assertNull(TestBaseApp.server().lastRequest(1127, ExchangeGameCoinReq.class));

        noDiamonds.findViewById(R.id.dialog_wallet_action_buy).performClick();
        Ui.idle(100);
        Dialog topUp = ShadowDialog.getLatestDialog();
        assertTrue(topUp instanceof BuyDiamondDialog);
        assertFalse(noDiamonds.isShowing());

        topUp.findViewById(R.id.buydiamond_item_1).findViewById(R.id.buydiamond_item_buy_button).performClick();
        Ui.idle(100);
        assertFalse(topUp.isShowing());
        Dialog back = ShadowDialog.getLatestDialog();
        assertTrue(back instanceof ExchangeGameCoinsDialog && back.isShowing());
    }

    @Test
    public void theOfferOpensAgainOnAScreenRecreatedWhileItShowed() {
        ActivityController<BaseActivity> screen = Robolectric.buildActivity(BaseActivity.class).setup();
        PayUtil.openNoGameCoinsDialog(screen.get());
        Dialog left = ShadowDialog.getLatestDialog();
        assertTrue(left instanceof NoMoneyDialog);

        // as on rotation: the screen is made anew while the dialog shows
        screen.recreate();
        PayUtil.openNoGameCoinsDialog(screen.get());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertNotSame(left, offer);
        assertTrue(offer instanceof NoMoneyDialog && offer.isShowing());
    }
}
