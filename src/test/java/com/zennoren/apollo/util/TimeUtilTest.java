package com.zennoren.apollo.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Date;

/** Result and report lists show their times through TimeUtil.formatDateString. */
@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    private static long daysFromNow(int days, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, days);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return calendar.getTimeInMillis();
    }

    private static String listTime(long time) {
        return TimeUtil.formatDateString(RuntimeEnvironment.getApplication(), time);
    }

    @Test
    public void listRowsShowTimeTodayAndYesterdayThenTheDate() {
        assertEquals("09:05", listTime(daysFromNow(0, 9, 5)));
        assertEquals("昨天 21:30", listTime(daysFromNow(-1, 21, 30)));

        long twoDaysAgo = daysFromNow(-2, 8, 0);
        boolean sameYear = TimeUtil.formatDate(twoDaysAgo, "yyyy").equals(TimeUtil.formatDate(System.currentTimeMillis(), "yyyy"));
        assertEquals(TimeUtil.formatDate(twoDaysAgo, sameYear ? "MM-dd HH:mm" : "yyyy-MM-dd"), listTime(twoDaysAgo));

        Calendar old = Calendar.getInstance();
        old.set(2015, Calendar.MARCH, 4, 10, 20);
        assertEquals("2015-03-04", listTime(old.getTimeInMillis()));
    }

    @Test
    public void serverSecondsAndMillisecondsGiveTheSameDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(2016, Calendar.JUNE, 1, 13, 14, 15);
        long millis = calendar.getTimeInMillis() / 1000 * 1000;

        assertEquals("2016-06-01 13:14:15", TimeUtil.formatDate(millis));
        assertEquals(TimeUtil.formatDate(millis), TimeUtil.formatDate((int) (millis / 1000)));
        assertEquals("13:14", TimeUtil.formatDate(millis, "HH:mm"));
    }

    @Test
    public void arenaDayIsTodayTomorrowOrUnnamed() {
        assertEquals("今日", TimeUtil.getTomorrow(new Date(daysFromNow(0, 20, 0))));
        assertEquals("明日", TimeUtil.getTomorrow(new Date(daysFromNow(1, 20, 0))));
        assertEquals("", TimeUtil.getTomorrow(new Date(0)));
    }
}
