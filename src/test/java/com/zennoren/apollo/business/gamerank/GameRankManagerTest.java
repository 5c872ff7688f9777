package com.zennoren.apollo.business.gamerank;

import static org.junit.Assert.assertEquals;

import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ranks kept on the device for the rank pages to show before the server answers. */
@RunWith(RobolectricTestRunner.class)
public class GameRankManagerTest {

    @Test
    public void anEmptyRankOfOneGameKeepsTheRanksOfTheOthers() {
        SignIn.newUser("我");
        RankRecord best = new RankRecord.Builder().inner_id(30001L).rank(1).score(9800).build();
        GameRankManager.setGameRankRecordToDB(2002, 1, "score", Collections.singletonList(best), best, true, 0);
        GameRankManager.setGameRankRecordToDB(2003, 1, "score", Collections.<RankRecord>emptyList(), null, true, 0);
        AtomicBoolean written = new AtomicBoolean();
        HandlerFactory.getHandler("thread_db").post(() -> written.set(true));
        Wait.until("the ranks written", written::get);

        assertEquals(Collections.singletonList(best), GameRankManager.getGameRankRecordFromDatabase(2002, 1, 0).rank_list);
    }
}
