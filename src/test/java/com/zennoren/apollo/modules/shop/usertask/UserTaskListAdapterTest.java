package com.zennoren.apollo.modules.shop.usertask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.main.page.quest.QuestFragment;
import com.zennoren.apollo.modules.pay.ExchangeGameCoinsDialog;
import com.zennoren.apollo.modules.pay.Ui;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskListRsp;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyReq;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyRsp;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldReq;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldRsp;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The quest tab's tasks: a done task's reward is claimed and shown, a task to do leads to where it
 * is done, and the online-time task counts down the ten minutes and then tells the server.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTaskListAdapterTest {

    private static final UserTask SIGNED_IN = new UserTask.Builder().id(10101).type(2).name("每日签到").status(2).game_coin_num(500).build();
    private static final UserTask ONLINE = new UserTask.Builder().id(10006).type(2).name("在线10分钟").status(1).replay_cnt(0).replay_max(1).game_coin_num(200).build();
    private static final UserTask EXCHANGE = new UserTask.Builder().id(10201).type(1).name("兑换一次金币").status(1)
            .go_url("common://usertask?id=2").game_coin_num(100).build();

    private static GetUserTaskListRsp tasks(UserTask... daily) {
        return new GetUserTaskListRsp.Builder().daily_tasks(Arrays.asList(daily)).novice_tasks(Collections.singletonList(EXCHANGE)).build();
    }

    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount();
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    @Test
    public void rewardsAreClaimedTasksAreGoneToAndOnlineTimeIsCountedDown() throws Exception {
        SignIn.newUser("任务");
        // online for nine minutes and fifty-nine seconds so far
        SharedPreferenceManager.getInstance().setLong("key_usertask_online_total_time", 599000);
        SharedPreferenceManager.getInstance().setLong("key_usertask_online_start_time", System.currentTimeMillis());
        TestBaseApp.server().answer(182, tasks(SIGNED_IN, ONLINE));
        TestBaseApp.server().answer(183, new TakeTaskGoldRsp.Builder().build());
        TestBaseApp.server().answer(184, new Online30NotifyRsp.Builder().build());

        MainActivity main = MainScreen.open(SplashActivity.PAGE_USERTASK);
        final ListView list = ((PullToRefreshListView) MainScreen.tab(main, QuestFragment.class)
                .findViewById(R.id.shop_main_usertask_listview)).getRefreshableView();
        Ui.until(() -> rows(list) == 3);

        assertEquals(10, Ui.sent(184, Online30NotifyReq.class).minutes);

        View claim = row(list, 0);
        assertEquals("领取", Ui.text(claim, R.id.usertask_item_actionbutton));
        TestBaseApp.server().answer(182, tasks(new UserTask.Builder(SIGNED_IN).status(3).build(), ONLINE));
        claim.findViewById(R.id.usertask_item_actionbutton).performClick();
        assertEquals(10101, Ui.sent(183, TakeTaskGoldReq.class).task_id);
        Ui.until(() -> ShadowDialog.getLatestDialog() instanceof UserTaskGetRewardDialog);
        Dialog reward = ShadowDialog.getLatestDialog();
        assertEquals("每日签到", Ui.text(reward, R.id.usertask_dialog_title));
        assertEquals("500", Ui.text(reward, R.id.usertask_dialog_reward_coin));
        assertEquals("任务完成", Ui.text(reward, R.id.usertask_dialog_summary));
        Ui.until(() -> rows(list) == 2);
        reward.dismiss();

        row(list, 1).findViewById(R.id.usertask_item_actionbutton).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ExchangeGameCoinsDialog);
    }
}
