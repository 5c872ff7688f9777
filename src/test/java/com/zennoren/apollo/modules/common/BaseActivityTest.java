package com.zennoren.apollo.modules.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.event.AppBecomeBackgroundEvent;
import com.zennoren.apollo.business.event.AppBecomeForegroundEvent;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/** BaseApp and NetService follow the app to the front and back through BaseActivity's events. */
@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    private final List<String> events = new ArrayList<>();

    public void onEvent(AppBecomeForegroundEvent event) {
        events.add("foreground");
    }

    public void onEvent(AppBecomeBackgroundEvent event) {
        events.add("background");
    }

    @Before
    public void setUp() throws Exception {
        // screens left started by other tests of this JVM would keep the app "in front"
        Field count = BaseActivity.class.getDeclaredField("startedActivityCount");
        count.setAccessible(true);
        count.setInt(null, 0);
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void appComesToFrontWithItsFirstScreenAndLeavesWithItsLast() {
        ActivityController<BaseActivity> first = Robolectric.buildActivity(BaseActivity.class).create().start().resume();
        assertEquals("[foreground]", events.toString());
        assertTrue(BaseActivity.isForeground());
        assertEquals("onResume", first.get().getCurrentActivityState());

        // moving to another screen of the app is no trip to the background
        ActivityController<BaseActivity> second = Robolectric.buildActivity(BaseActivity.class).create().start().resume();
        first.pause().stop();
        assertEquals("[foreground]", events.toString());
        assertSame(second.get(), ActivityManager.getInstance().currentActivity());

        second.pause().stop();
        assertEquals("[foreground, background]", events.toString());
        assertFalse(BaseActivity.isForeground());

        second.destroy();
        assertSame(first.get(), ActivityManager.getInstance().currentActivity());
        first.destroy();
    }
}
