package com.zennoren.apollo.common.time;

/**
 * Keeps the offset between the server time and the local system time.
 * Offsets within one minute are ignored.
 */
public class TimeManager {

    private static long sTimeDelta = 0;

    public static long getTimeDelta() {
        return sTimeDelta;
    }

    public static void updateTimeDelta(long serverTime) {
        // Zero or negative server times are skipped, so the previous delta is kept.
        if (serverTime > 0) {
            long delta = serverTime - System.currentTimeMillis();

            // Worked example: server 10:00:30 and local 10:00:00 give a delta of 30000 ms, which
            // is within 60000 ms and so stored as 0.
            if (Math.abs(delta) <= 1 * 60 * 1000) {
                delta = 0;
            }
            sTimeDelta = delta;
        }
    }
}
