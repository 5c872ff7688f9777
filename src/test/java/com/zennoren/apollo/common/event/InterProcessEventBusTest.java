package com.zennoren.apollo.common.event;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.event.TabSelectEvent;

import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An event posted on the cross-process bus goes through InterProcessService to every process's subscribers. */
@RunWith(RobolectricTestRunner.class)
public class InterProcessEventBusTest {

    public static class Tabs {
        final List<TabSelectEvent> events = new ArrayList<>();

        public void onEvent(TabSelectEvent event) {
            events.add(event);
        }
    }

    @Test
    public void postedEventReachesTheSubscribersAsACopy() {
        Tabs tabs = new Tabs();
        EventBus.getDefault().register(tabs);
        TabSelectEvent sent = new TabSelectEvent(20);

        InterProcessEventBus.getInstance().post(sent);
        Wait.until("the event", () -> !tabs.events.isEmpty());
        assertEquals(1, tabs.events.size());
        assertEquals(20, tabs.events.get(0).index);
        // it went through the service as bytes, as it does between processes
        assertNotSame(sent, tabs.events.get(0));
        EventBus.getDefault().unregister(tabs);
    }
}
