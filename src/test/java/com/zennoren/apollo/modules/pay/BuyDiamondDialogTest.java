package com.zennoren.apollo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.tencent.midas.api.APMidasPayAPI;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.pay.BuyDiamondNotifyReq;
import com.zennoren.apollo.protocol.protobuf.pay.BuyDiamondNotifyRsp;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Diamonds are bought from the quest tab through the Midas pay service: the server is told of a
 * purchase only when the service answers paid.
 */
@RunWith(RobolectricTestRunner.class)
public class BuyDiamondDialogTest {

    @After
    public void unpaid() {
        APMidasPayAPI.setPaidForTest(false);
    }

    /** The main screen on the quest tab, once the home tab has shown the user's balance. */
    static MainActivity questTab(String nickName) {
        SignIn.newUser(nickName);
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Ui.until(() -> "10".equals(Ui.text(main, R.id.main_diamond_text)));
        main.findViewById(R.id.quest_button_container).performClick();
        Ui.idle(100);
        return main;
    }

    private static Dialog buy(MainActivity main, int tier) {
        main.findViewById(R.id.shop_main_diamond_button).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof BuyDiamondDialog && dialog.isShowing());
        dialog.findViewById(tier).findViewById(R.id.buydiamond_item_buy_button).performClick();
        Ui.idle(100);
        return dialog;
    }

    @Test
    public void theServerHearsOfAPurchaseOnlyWhenMidasAnswersPaid() throws Exception {
        MainActivity main = questTab("买钻石");

        Dialog unpaid = buy(main, R.id.buydiamond_item_2);
        View tier = unpaid.findViewById(R.id.buydiamond_item_2);
        assertEquals("120", Ui.text(tier, R.id.buydiamond_item_diamond_num));
        assertEquals("￥12 购买", Ui.text(tier, R.id.buydiamond_item_money_num));
        assertEquals("送6", Ui.text(tier, R.id.buydiamond_item_give_tag_txt));
        assertEquals(View.GONE, unpaid.findViewById(R.id.buydiamond_item_1).findViewById(R.id.buydiamond_item_give_tag_layout).getVisibility());
        assertFalse(unpaid.isShowing());
        assertEquals("充值失败", ShadowToast.getTextOfLatestToast());
        Ui.idle(500);
        assertNull(TestBaseApp.server().lastRequest(1130, BuyDiamondNotifyReq.class));

        APMidasPayAPI.setPaidForTest(true);
        TestBaseApp.server().answer(1130, new BuyDiamondNotifyRsp.Builder().build());
        Dialog paid = buy(main, R.id.buydiamond_item_1);
        assertFalse(paid.isShowing());
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        Ui.sent(1130, BuyDiamondNotifyReq.class);
    }
}
