package com.zennoren.apollo.modules.main.page.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.zennoren.apollo.business.pay.PayDataManager;
import com.zennoren.apollo.business.pay.PersonalMoney;
import com.zennoren.apollo.modules.gamedetail.GameDetailActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.pk.Games;
import com.zennoren.apollo.modules.pk.PKFieldActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.Game21Info;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyInfo;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Each game starts the way its type and address say: an H5 match game in the browser as a web
 * match, a native one in the matchmaking room, a single-player game directly, in the browser or
 * as a plug-in; a match game is not started without its entry fee in coins.
 */
@RunWith(RobolectricTestRunner.class)
public class GameUtilTest {

    private Activity screen;

    @Before
    public void openScreen() {
        screen = Robolectric.buildActivity(Activity.class).setup().get();
        coins(2000);
    }

    private static void coins(int count) {
        PersonalMoney money = new PersonalMoney();
        money.setGameCoinNum(count);
        PayDataManager.getInstance().setPersonalMoney(money);
    }

    private Intent started() {
        return shadowOf(screen).getNextStartedActivity();
    }

    private static GameInfo single(int gameId, String url, PolicyDetail policy) {
        return new GameInfo.Builder().game_id(gameId).game_name(ByteString.encodeUtf8("单机")).game_type(6).pk_flag(0)
                .game_jump_url(ByteString.encodeUtf8(url))
                .policy_info(new PolicyInfo.Builder().policy_info(policy == null ? null : Arrays.asList(policy)).build()).build();
    }

    @Test
    public void matchGamesGoToTheBrowserOrTheRoomBySchemeAndNeedTheirEntryFee() {
        GameUtil.launchPkFieldOrSingleGame(screen, Games.game(2002, "五子棋", "http://127.0.0.1/gobang/?orientation=landscape"), Games.POLICY_1V1);
        Intent browser = started();
        assertEquals(X5BrowserActivity.class.getName(), browser.getComponent().getClassName());
        Uri web = Uri.parse(browser.getStringExtra("url"));
        assertEquals("1", web.getQueryParameter("webMatch"));
        assertEquals(String.valueOf(Games.POLICY_1V1), web.getQueryParameter("policyId"));
        assertEquals("100", web.getQueryParameter("ticket"));
        assertEquals(2, browser.getIntExtra("BROWSER_ORIENTATION", 0));

        GameUtil.launchPkFieldOrSingleGame(screen, Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly"), Games.POLICY_1V1);
        Intent room = started();
        assertEquals(PKFieldActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(2001, room.getIntExtra(PKFieldActivity.PARAM_GAME_ID, 0));
        assertEquals(Games.POLICY_1V1, room.getIntExtra(PKFieldActivity.PARAM_GAME_POLICY, 0));
        assertEquals("果冻", room.getStringExtra(PKFieldActivity.PARAM_GAME_NAME));
        assertEquals("minigame://pk?pkgname=com.game.jelly", room.getStringExtra(PKFieldActivity.PARAM_GAME_URL));

        coins(99);
        GameUtil.launchPkFieldOrSingleGame(screen, Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly"), Games.POLICY_1V1);
        assertNull(started());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void singleGamesStartDirectlyAndOthersOpenTheirDetail() {
        GameUtil.launchGameDetailOrSingleGame(single(3001, "http://127.0.0.1/knife/index.html", null), screen, null);
        assertEquals("http://127.0.0.1/knife/index.html?gameId=3001", started().getStringExtra("url"));

        PolicyDetail blackjack = new PolicyDetail.Builder().policy_id(21).game_21_info(new Game21Info.Builder().type(2)
                .bet_coin1(10).bet_coin2(50).bet_coin3(100).entrance_min_coin(200).build()).build();
        GameUtil.launchPkFieldOrSingleGame(screen, single(3002, "http://127.0.0.1/21/", blackjack), 21);
        Uri table = Uri.parse(started().getStringExtra("url"));
        assertEquals("21", table.getQueryParameter("policyId"));
        assertEquals("50", table.getQueryParameter("betCoin2"));
        assertEquals("200", table.getQueryParameter("entranceMinCoin"));

        GameUtil.launchGameDetailOrSingleGame(single(3003, "minigame://single?pkgname=com.game.knife", null), screen, null);
        assertNull(started());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("游戏启动失败:minigame://single?pkgname=com.game.knife"));

        GameInfo match = Games.game(2001, "果冻", "minigame://pk?pkgname=com.game.jelly");
        GameUtil.launchGameDetailOrSingleGame(match, screen, null);
        Intent detail = started();
        assertEquals(GameDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(match, detail.getSerializableExtra(GameDetailActivity.EXTRA_GAMEINFO));
    }

    @Test
    public void aNativeGamesResourcesAreUnzippedOrDownloadedBySchemeUnlessTheAddressSays() {
        assertEquals("2", GameUtil.getResourceDirTypeOfNativeGame("minigame://pk?pkgname=a"));
        assertEquals("3", GameUtil.getResourceDirTypeOfNativeGame("goldgame://pk?pkgname=a"));
        assertEquals("1", GameUtil.getResourceDirTypeOfNativeGame("goldgame://pk?pkgname=a&resourcedir=1"));
    }
}
