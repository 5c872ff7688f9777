package com.zennoren.apollo.business.pay;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListReq;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListRsp;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The wallet cache: the balance and the coin packs the server gives replace the cached ones and
 * are kept in the database, where a new cache (after a sign-out) finds them; an empty pack list
 * keeps the previous one, and with none at all the built-in packs stand.
 */
@RunWith(RobolectricTestRunner.class)
public class PayDataManagerTest {

    private static int firstPackCoins() {
        List<ExchangeGameCoinItem> packs = PayDataManager.getInstance().getExchangeCoinList();
        return packs.get(0).game_coin;
    }

    @Test
    public void theServersBalanceAndPacksOutliveTheCacheInTheDatabase() throws Exception {
        SignIn.newUser("钱包");
        assertEquals(1000, firstPackCoins());
        PayUtil.queryCurrentMoney();
        Ui.until(() -> PayDataManager.getInstance().getPersonalMoney().getGameCoinNum() == 2000);
        PayDataManager.getInstance().getPersonalMoney().setGameCoinNum(1);
        assertEquals(2000, PayDataManager.getInstance().getPersonalMoney().getGameCoinNum());

        TestBaseApp.server().answer(1128, new ExchangeGameCoinListRsp.Builder().lists(Arrays.asList(
                new ExchangeGameCoinItem.Builder().game_coin(5000).diamond_num(5).build())).build());
        PayUtil.queryExchangeGameCoinList();
        assertEquals(10, Ui.sent(1128, ExchangeGameCoinListReq.class).diamond_num);
        Ui.until(() -> firstPackCoins() == 5000);
        Ui.idle(300);

        PayDataManager.getInstance().onRecycle();
        PersonalMoney stored = PayDataManager.getInstance().getPersonalMoney();
        assertEquals(10, stored.getDiamondNum());
        assertEquals(2000, stored.getGameCoinNum());
        assertEquals(5000, firstPackCoins());

        TestBaseApp.server().answer(1128, new ExchangeGameCoinListRsp.Builder().lists(Collections.<ExchangeGameCoinItem>emptyList()).build());
        PayUtil.queryExchangeGameCoinList();
        Ui.idle(500);
        assertEquals(5000, firstPackCoins());
    }
}
