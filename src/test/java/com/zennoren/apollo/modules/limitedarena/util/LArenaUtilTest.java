package com.zennoren.apollo.modules.limitedarena.util;

import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.limitedarena.dialog.LArenaPrizeResultDialog;
import com.zennoren.apollo.modules.limitedarena.message.LimitedArenaPKGameRecordManager;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The limited arena's daily result: a result with a prize shows the prize dialog on the main
 * screen, one without shows nothing; and the arena's running and ended-today checks.
 */
@RunWith(RobolectricTestRunner.class)
public class LArenaUtilTest {

    private static void receive(long id, ArenaPlayerPrizeDesc myPrize) {
        ChatModel result = new ChatModel(message(MessageType.kMessageArenaResult, id, 3000,
                new ArenaPrizeMessage.Builder().game_id(1002).my_prize(myPrize).build()));
        // as MessageReceiver hands a pulled batch to the limited arena's store
        LimitedArenaPKGameRecordManager.getInstance().filterArenaPKGameMessage(new ArrayList<>(Arrays.asList(result)));
    }

    @Test
    public void aDailyResultWithAPrizeShowsThePrizeDialog() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();

        receive(1, new ArenaPlayerPrizeDesc.Builder().rank(2).win_num(9).build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(main.getOrderDialogManager().getShowingDialog());

        receive(2, new ArenaPlayerPrizeDesc.Builder().rank(1).win_num(12).prize_desc("Q币10个").build());
        Wait.until("the prize dialog", () -> main.getOrderDialogManager().getShowingDialog() instanceof LArenaPrizeResultDialog);
        LArenaPrizeResultDialog dialog = (LArenaPrizeResultDialog) main.getOrderDialogManager().getShowingDialog();
        assertEquals("1", ((TextView) dialog.findViewById(R.id.dialog_larena_result_myrank_desc)).getText().toString());
        assertEquals("Q币10个", ((TextView) dialog.findViewById(R.id.dialog_larena_result_myprize_desc)).getText().toString());
        assertEquals(2, LimitedArenaPKGameRecordManager.getPKRecordUnreadCount());
    }

    @Test
    public void theArenaRunsBetweenItsTimesAndHasEndedTodayOnceTheEndIsPast() {
        long now = System.currentTimeMillis();
        long hour = 3600 * 1000L;
        assertTrue(LArenaUtil.isArenaGoIng(now - hour, now + hour));
        assertFalse(LArenaUtil.isArenaGoIng(now + hour, now + 2 * hour));
        assertFalse(LArenaUtil.isArenaGoIng(now - 2 * hour, now - hour));

        assertFalse(LArenaUtil.isArenaEndIngToday(now - hour, now + 60 * 1000L));
        assertTrue(LArenaUtil.isArenaEndIngToday(now - 2 * 60 * 1000L, now - 60 * 1000L));
        // an arena of another day has ended as far as today is concerned
        assertTrue(LArenaUtil.isArenaEndIngToday(now + 24 * hour, now + 25 * hour));
    }
}
