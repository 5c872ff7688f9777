package com.zennoren.apollo.modules.main.page.quest;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.modules.main.MainScreen;
import com.zennoren.apollo.modules.shop.goldbox.CouponExchangeActivity;
import com.zennoren.apollo.modules.shop.goldbox.MyGiftActivity;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskListRsp;
import com.zennoren.apollo.protocol.protobuf.usertask.UserTask;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The quest tab: my balances, the daily then the novice tasks, and the ways to the gift shop. */
@RunWith(RobolectricTestRunner.class)
public class QuestFragmentTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theTabShowsMyMoneyAndTheTasksNotYetRewarded() {
        SignIn.newUser("我");
        TestBaseApp.server().answer(182, new GetUserTaskListRsp.Builder()
                .daily_tasks(Arrays.asList(
                        new UserTask.Builder().id(10101).name("对战三局").status(1).progress(1).total(3).game_coin_num(100).build(),
                        new UserTask.Builder().id(10102).name("登录一次").status(3).game_coin_num(50).build()))
                .novice_tasks(Arrays.asList(
                        new UserTask.Builder().id(10201).name("完善资料").status(2).coupon_num(5).build()))
                .build());

        // the home tab, shown first, fetches the balances
        MainActivity main = MainScreen.open(SplashActivity.PAGE_MAIN);
        main.findViewById(R.id.quest_button_container).performClick();
        final View tab = MainScreen.tab(main, QuestFragment.class);
        final ListView tasks = ((PullToRefreshListView) tab.findViewById(R.id.shop_main_usertask_listview)).getRefreshableView();
        Wait.until("my tasks and money", () -> tasks.getAdapter().getCount() == 3
                && "2,000".equals(text(tab, R.id.shop_main_gold_text)));

        assertEquals("10", text(tab, R.id.shop_main_diamond_text));
        // row 0 of the pull-to-refresh list is its loading header
        View first = tasks.getAdapter().getView(1, null, tasks);
        assertEquals("对战三局", text(first, R.id.usertask_item_name));
        assertEquals("100", text(first, R.id.usertask_item_reward_coin));
        View second = tasks.getAdapter().getView(2, null, tasks);
        assertEquals("完善资料", text(second, R.id.usertask_item_name));
        assertEquals("5", text(second, R.id.usertask_item_reward_coin));

        tab.findViewById(R.id.shop_main_coupon_entrance).performClick();
        assertEquals(CouponExchangeActivity.class.getName(), MainScreen.started().getComponent().getClassName());
        tab.findViewById(R.id.shop_main_titlebar_mygift_icon).performClick();
        assertEquals(MyGiftActivity.class.getName(), MainScreen.started().getComponent().getClassName());
    }
}
