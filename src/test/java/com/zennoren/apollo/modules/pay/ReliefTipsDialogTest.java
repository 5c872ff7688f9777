package com.zennoren.apollo.modules.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PayManager;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.profile.QueryReliefRsp;
import com.zennoren.apollo.protocol.protobuf.profile.TakeReliefRsp;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.pay.QueryReliefRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A broke player is offered the relief coins the server grants, and takes them into the wallet
 * until the server refuses a claim past the day's limit.
 */
@RunWith(RobolectricTestRunner.class)
public class ReliefTipsDialogTest {

    /** Queries the relief and shows its offer, as the game detail screen does. */
    private static Dialog offer(final MainActivity main) {
        final Dialog[] shown = new Dialog[1];
        PayManager.queryRelief(new IResultListener<QueryReliefRequest.ResponseInfo>() {
            @Override
            public void onSuccess(QueryReliefRequest.ResponseInfo result) {
                shown[0] = new ReliefTipsDialog.Builder(main).create(result);
                shown[0].show();
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
            }
        });
        Ui.until(() -> shown[0] != null);
        return shown[0];
    }

    @Test
    public void reliefCoinsGoToTheWalletUntilTheServerRefusesAClaim() {
        SignIn.newUser("救济金");
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        Ui.until(() -> "2,000".equals(Ui.text(main, R.id.main_gold_text)));
        TestBaseApp.server().answer(115, new QueryReliefRsp.Builder().game_coin_num(1000).rest_num(2).build());
        TestBaseApp.server().answer(116, new TakeReliefRsp.Builder().incr_game_coin(1000).cur_game_coin(3000).reset_num(1).build());

        final Dialog first = offer(main);
        View content = first.getWindow().getDecorView();
        assertNotNull(Ui.withText(content, "1,000金币"));
        assertNotNull(Ui.withText(content, "今天还剩1次机会"));
        Ui.withText(content, "领取").performClick();
        Ui.until(() -> "3,000".equals(Ui.text(main, R.id.main_gold_text)));
        assertFalse(first.isShowing());
        assertEquals(3000, PayDataManager.getInstance().getPersonalMoney().getGameCoinNum());

        TestBaseApp.server().fail(116, 1101012);
        final Dialog second = offer(main);
        Ui.withText(second.getWindow().getDecorView(), "领取").performClick();
        Ui.until(() -> !second.isShowing());
        assertEquals("您已超过领取次数限制，领取失败", ShadowToast.getTextOfLatestToast());
        assertEquals("3,000", Ui.text(main, R.id.main_gold_text));
    }
}
