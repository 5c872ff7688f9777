package com.zennoren.apollo.modules.dailylogin.newer;

import com.zennoren.apollo.modules.dailylogin.DailyLoginDialogTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A newcomer's prizes sent without the first day: today's prize is still taken. (A JVM of its
 * own, as a second sign-in in one JVM meets the first test's screens.)
 */
@RunWith(RobolectricTestRunner.class)
public class NewerLoginWithoutFirstDayTest {

    @Test
    public void theNewcomersPrizeIsTakenWhenTheFirstDayIsNotSent() {
        NewerLoginDialogTest.takeToday(NewerLoginDialogTest.newcomersDays(DailyLoginDialogTest.day(2, 2000, 0, 0),
                DailyLoginDialogTest.day(3, 0, 5, 0)));
    }
}
