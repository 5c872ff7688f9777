package com.zennoren.apollo.modules.h5.js.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.event.PayEvent;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.modules.h5.H5Page;
import com.zennoren.apollo.modules.pay.NoMoneyDialog;
import com.zennoren.apollo.protocol.protobuf.pay.FrontDecrGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.pay.FrontDecrGameCoinRsp;
import com.zennoren.apollo.protocol.protobuf.pay.GetPayTidRsp;

import de.greenrobot.event.EventBus;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** An H5 game takes its entry coins through the Pay bridge and hears of the new balance. */
@RunWith(RobolectricTestRunner.class)
public class PayPluginTest {

    private H5Page page;

    @After
    public void closeGame() {
        page.close();
    }

    @Test
    public void gameGetsATransactionAndSpendsCoinsOnIt() throws Exception {
        SignIn.newUser("玩家");
        page = H5Page.open(H5Page.game(5), false);
        TestBaseApp.server().answer(1131, new GetPayTidRsp.Builder().tid(900000000123L).build());
        TestBaseApp.server().answer(1132, new FrontDecrGameCoinRsp.Builder().coin_num(1900).build());

        page.send("Pay", "getPayTid", "onTid", new JSONObject());
        JSONObject tid = page.callback("onTid");
        assertEquals(0, tid.getInt("code"));
        String id = tid.getJSONObject("data").getString("tid");
        assertEquals("900000000123", id);

        page.send("Pay", "decreaseCoin", "onPaid", new JSONObject().put("tid", id).put("gameId", 5).put("reason", 2).put("coin", 100));
        assertEquals(1900, page.callback("onPaid").getJSONObject("data").getInt("coin_num"));
        FrontDecrGameCoinReq paid = TestBaseApp.server().lastRequest(1132, FrontDecrGameCoinReq.class);
        assertEquals(900000000123L, paid.tid);
        assertEquals(5, paid.game_id);
        assertEquals(2, paid.reason);
        assertEquals(100, paid.decr_coin_num);
    }

    @Test
    public void noGoldAlertOpensTheNoCoinsDialogAndAPurchaseUpdatesTheGame() throws Exception {
        page = H5Page.open(H5Page.game(5), false);

        page.send("Pay", "showNoGoldAlert", "onAlert", new JSONObject());
        page.callback("onAlert");
        assertTrue(ShadowDialog.getLatestDialog() instanceof NoMoneyDialog);

        PersonalMoney money = new PersonalMoney();
        money.setGameCoinNum(5000);
        EventBus.getDefault().post(new PayEvent(PayEvent.TYPE_EXCHANGE_GAMECOIN, PayEvent.RESULT_SUCCESS, money, 3000));
        assertEquals(5000, page.push("GameUserGoldUpdated").getJSONObject("data").getInt("game_coin_num"));
    }
}
