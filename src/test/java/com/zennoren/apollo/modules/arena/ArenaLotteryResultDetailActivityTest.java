package com.zennoren.apollo.modules.arena;

import static com.zennoren.apollo.modules.arena.ArenaActivityTest.text;
import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A lucky prize from the competition list: the challenges it took and the prize, and its share
 * picture, which opens the share dialog.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaLotteryResultDetailActivityTest {

    @Test
    public void theLuckyPrizeIsShownAndSharedAsAPicture() {
        ArenaLotteryMessageModel lottery = new ArenaLotteryMessageModel(new ChatModel(message(MessageType.kMessageHitLottery, 3, 3000,
                new HitLuckyPlayerInfo.Builder().inner_id(5).hit_num(12).lottery_prize(6600).build())));

        // as the competition list opens it
        ArenaLotteryResultDetailActivity detail = Robolectric.buildActivity(ArenaLotteryResultDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ArenaLotteryResultDetailActivity.class)
                        .putExtra(ArenaLotteryResultDetailActivity.KEY_DATA, lottery)).setup().get();

        assertEquals("12", text(detail, R.id.challenge_num_text));
        assertEquals("6,600", text(detail, R.id.coin_text));
        detail.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(ArenaLotteryShareActivity.class.getName(), share.getComponent().getClassName());

        ArenaLotteryShareActivity picture = Robolectric.buildActivity(ArenaLotteryShareActivity.class, share).setup().get();
        assertEquals("6,600", text(picture, R.id.prize));
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
