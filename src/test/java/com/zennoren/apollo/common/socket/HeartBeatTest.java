package com.zennoren.apollo.common.socket;

import static org.junit.Assert.assertNotEquals;

import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.time.TimeManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The heartbeat's answer carries the server's clock, from which the app's time offset is taken. */
@RunWith(RobolectricTestRunner.class)
public class HeartBeatTest {

    @Test
    public void heartbeatTakesTheServersTime() {
        // an offset of ten minutes, left by an earlier answer
        TimeManager.updateTimeDelta(System.currentTimeMillis() + 10 * 60 * 1000);
        assertNotEquals(0, TimeManager.getTimeDelta());

        HeartBeat.request();
        Wait.until("the heartbeat's answer", () -> TimeManager.getTimeDelta() == 0);
    }
}
