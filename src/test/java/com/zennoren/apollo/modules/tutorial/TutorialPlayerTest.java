package com.zennoren.apollo.modules.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.quest.QuestFragment;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.shop.goldbox.GoldBoxDrawPrizeDialog;
import com.zennoren.apollo.modules.shop.goldbox.GoldBoxOpenedDialog;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeReq;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinBoxListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GetGameCoinPrizeListRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okio.ByteString;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The new user's tutorial: each step masks the screen but for the control to use next and ends when
 * it is used; a screen reached before its step keeps its step for later, and no step is skipped
 * past one that must be done.
 */
@RunWith(RobolectricTestRunner.class)
public class TutorialPlayerTest {

    private static final String[] BEFORE_THE_SHOP = {"每日登陆对话框提示领取", "首页强制选择果冻点点消", "游戏详情页显示游戏说明",
            "游戏详情页用户选择1V1场次", "游戏结果页提示用户返回主页领取礼包", "首页切换到寻宝TAB", "寻宝页领取任务奖励"};

    @After
    public void end() {
        TutorialPlayer.destroy();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, 1, 1, 0));
    }

    private static Dialog shown(final Class<? extends Dialog> type) {
        Ui.until(() -> type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aStepWaitsForItsTurnAndNoJumpPassesALockedStep() {
        TutorialPlayer.init();
        final List<String> ran = new ArrayList<>();
        TutorialPlayer.ITutorialCallback record = step -> ran.add(step.key);

        assertFalse(TutorialPlayer.trigger("游戏详情页显示游戏说明", record));
        assertFalse(TutorialPlayer.done("游戏详情页显示游戏说明", false));
        assertTrue(TutorialPlayer.done("每日登陆对话框提示领取", false));
        assertFalse(TutorialPlayer.jump("游戏详情页显示游戏说明"));
        assertTrue(ran.isEmpty());
        assertTrue(TutorialPlayer.done("首页强制选择果冻点点消", false));
        assertEquals(Collections.singletonList("游戏详情页显示游戏说明"), ran);

        assertFalse(TutorialPlayer.jump("游戏结果页提示用户返回主页领取礼包"));
        assertTrue(TutorialPlayer.is("游戏详情页显示游戏说明"));
        assertFalse(TutorialPlayer.trigger("游戏结果页提示用户返回主页领取礼包", record));
        assertTrue(TutorialPlayer.jump("游戏结果页提示用户返回主页领取礼包"));
        assertEquals("游戏结果页提示用户返回主页领取礼包", ran.get(1));
        assertFalse(TutorialPlayer.is("游戏详情页用户选择1V1场次", true));
        assertTrue(TutorialPlayer.is("首页切换到寻宝TAB", true));
    }

    @Test
    public void theCouponShopStepsLeadTheNewUserToAFreeDrawAndBackHome() throws Exception {
        SignIn.newUser("新手");
        TutorialPlayer.init();
        for (String step : BEFORE_THE_SHOP) {
            assertTrue(TutorialPlayer.done(step, false));
        }
        List<GiftInfo> prizes = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            prizes.add(new GiftInfo.Builder().id(100 + i).type(1).value(1000).picture(ByteString.encodeUtf8("/coupon.png")).build());
        }
        TestBaseApp.server().answer(1509, new GetGameCoinBoxListRsp.Builder().gift_list(Collections.singletonList(new GiftInfo.Builder()
                .id(10001).name(ByteString.encodeUtf8("金币宝箱")).picture(ByteString.encodeUtf8("/box.png")).need_game_coin_num(5000).build())).build());
        TestBaseApp.server().answer(1506, new GetGameCoinPrizeListRsp.Builder().gift_list(prizes).build());
        TestBaseApp.server().answer(1501, new GameCoinDrawPrizeRsp.Builder().gift(prizes.get(0)).build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_USERTASK);
        assertNotNull(main.findViewById(R.id.tutorial_mask));
        MainScreen.tab(main, QuestFragment.class).findViewById(R.id.shop_main_coupon_entrance).performClick();
        final CouponExchangeActivity shop = MainScreen.openStarted(CouponExchangeActivity.class);
        final ViewGroup boxes = (ViewGroup) shop.findViewById(R.id.coupon_exchange_goldbox_container);
        Ui.until(() -> boxes.getChildCount() == 1 && shop.findViewById(R.id.tutorial_mask) != null);

        touch(boxes.getChildAt(0), MotionEvent.ACTION_UP);
        boxes.getChildAt(0).performClick();
        Dialog draw = shown(GoldBoxDrawPrizeDialog.class);
        GridView grid = (GridView) draw.findViewById(R.id.dialog_goldbox_drawprize_gridview);
        assertNotNull(Ui.withText(grid.getChildAt(4), "免费"));
        assertNotNull(draw.findViewById(R.id.tutorial_mask));
        grid.performItemClick(grid.getChildAt(4), 4, 4);
        assertEquals(1, Ui.sent(1501, GameCoinDrawPrizeReq.class).user_guide);

        Dialog opened = shown(GoldBoxOpenedDialog.class);
        Ui.until(() -> opened.findViewById(R.id.tutorial_mask) != null);
        opened.findViewById(R.id.dialog_goldbox_opened_action_ok).performClick();
        assertFalse(draw.isShowing());
        assertTrue(TutorialPlayer.is("点券商城返回主页"));

        touch(shop.findViewById(R.id.tutorial_mask), MotionEvent.ACTION_DOWN);
        Intent home = MainScreen.started();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(SplashActivity.PAGE_MAIN, home.getIntExtra(SplashActivity.EXTRA_KEY_TO_PAGE, 0));
        assertTrue(shop.isFinishing());
        assertTrue(TutorialPlayer.is("首页查看全部游戏"));
    }
}
