package com.zennoren.apollo.modules.main;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.TabSelectEvent;
import com.zennoren.apollo.modules.main.page.friend.FriendFragment;
import com.zennoren.apollo.modules.main.page.leaderboard.LeaderboardFragment;
import com.zennoren.apollo.modules.main.page.message.MessageFragment;
import com.zennoren.apollo.modules.splash.SplashActivity;
import com.zennoren.apollo.widget.fragment.FragmentSwitcher;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import de.greenrobot.event.EventBus;

/**
 * Screens, tasks and the JS bridge open a tab of the main screen by its page code, again and again; once
 * the screen is recreated, a tapped tab still hides the one shown before.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    static Fragment tab(MainActivity activity, Class<?> fragmentClass) {
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentByTag(FragmentSwitcher.getFragmentTag(fragmentClass));
    }

    @Test
    public void pageExtraPicksTheTabAtStartAndOnEachNewIntent() {
        Intent launch = new Intent().putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();

        Fragment messages = tab(controller.get(), MessageFragment.class);
        assertTrue(messages.isAdded() && !messages.isHidden());

        controller.newIntent(new Intent().putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND));

        Fragment friends = tab(controller.get(), FriendFragment.class);
        assertTrue(friends.isAdded() && !friends.isHidden());
        assertTrue(messages.isHidden());
        controller.destroy();
    }

    @Test
    public void homeTabsTabSelectEventSwitchesTheTab() {
        Intent launch = new Intent().putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_FRIEND);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();

        EventBus.getDefault().post(new TabSelectEvent(SplashActivity.PAGE_MESSAGE));

        Fragment messages = tab(controller.get(), MessageFragment.class);
        assertTrue(messages.isAdded() && !messages.isHidden());
        controller.destroy();
    }

    @Test
    public void aTabTappedAfterTheScreenIsRecreatedHidesTheTabShownBefore() {
        Intent launch = new Intent().putExtra(SplashActivity.EXTRA_KEY_TO_PAGE, SplashActivity.PAGE_MESSAGE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launch).setup();
        tab(controller.get(), MessageFragment.class);
        controller.recreate();

        controller.get().findViewById(R.id.tab_leaderboard).performClick();

        Fragment leaderboard = tab(controller.get(), LeaderboardFragment.class);
        assertTrue(leaderboard.isAdded() && !leaderboard.isHidden());
        assertTrue(tab(controller.get(), MessageFragment.class).isHidden());
        controller.destroy();
    }
}
