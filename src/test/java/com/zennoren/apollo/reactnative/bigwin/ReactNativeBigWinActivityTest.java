package com.zennoren.apollo.reactnative.bigwin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.syrenor.common.view.ApolloDialog;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.page.game.BigWinHeartBeat;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinEntrance;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetBigWinGameInfoRsp;

import java.lang.reflect.Field;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The big-win page's Java side (its React module "BigWinMain" cannot run here, there is no JS
 * engine): the big-win poller of the home tab brings the day's big-win, which the page hands to
 * React as a bundle under "bigWinInfo".
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeBigWinActivityTest {

    @Test
    public void thePolledBigWinGoesToTheReactPage() throws Exception {
        SignIn.newUser("大赢家");
        TestBaseApp.server().answer(342, new GetBigWinGameInfoRsp.Builder().user_rank(4).bigwin_info(new BigWinInfo.Builder()
                .id(3).game_id(1005).entrance_fee(new BigWinEntrance.Builder().coupon_num(50).coin_num(5000).build()).bigwin_begin_time(100).bigwin_end_time(200).prize_pool(600000L)
                .game_info(new GameInfo.Builder().game_id(1005).game_name(ByteString.encodeUtf8("斗地主")).build()).build()).build());

        // as the home tab polls it
        BigWinHeartBeat.getInstance().start();
        Wait.until("the big-win", () -> ReactNativeBigWinActivity.getBigWinInfo().game_id == 1005);
        BigWinHeartBeat.getInstance().pause();

        // as the home banner opens it
        ReactNativeBigWinActivity page = Robolectric.buildActivity(ReactNativeBigWinActivity.class).setup().get();
        assertEquals("我是大赢家-斗地主", page.getTitleBar().getTitle().getText().toString());
        assertEquals("BigWinMain", page.getMainComponentName());
        Bundle props = page.getLaunchOptions().getBundle(ReactNativeBigWinActivity.BIG_WIN_INFO);
        assertEquals(1005, props.getInt("game_id"));
        assertEquals(200, props.getInt("bigwin_end_time"));
        assertEquals("斗地主", props.getBundle("game_info").get("game_name"));
        page.getTitleBar().getRightButton().performClick();
        assertTrue(((ApolloDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString().contains("每一次入场付50点券"));
    }

    @Test
    public void theRulesOpenOnAPageRestoredWithoutTheBigWin() throws Exception {
        // as after the process was killed: the page comes back before any big-win was polled
        Field bigWin = ReactNativeBigWinActivity.class.getDeclaredField("mBigWinInfo");
        bigWin.setAccessible(true);
        bigWin.set(null, null);

        ReactNativeBigWinActivity page = Robolectric.buildActivity(ReactNativeBigWinActivity.class).setup().get();
        page.getTitleBar().getRightButton().performClick();
        assertTrue(((ApolloDialog) ShadowDialog.getLatestDialog()).messageTextView.getText().toString().contains("每一次入场付0点券"));
    }
}
