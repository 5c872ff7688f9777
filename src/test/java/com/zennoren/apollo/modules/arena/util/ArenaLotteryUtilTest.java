package com.zennoren.apollo.modules.arena.util;

import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.arena.ArenaLotteryMessageManager;
import com.zennoren.apollo.modules.arena.ArenaLotteryShareActivity;
import com.zennoren.apollo.modules.arena.dialog.ArenaLotteryDialog;
import com.zennoren.apollo.modules.main.MainActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * A lucky-prize message that arrives while the main screen is up shows the win dialog with the
 * prize and a share button; the same message shows it only once.
 */
@RunWith(RobolectricTestRunner.class)
public class ArenaLotteryUtilTest {

    private static void receive(ChatModel lottery) {
        // as MessageReceiver hands a pulled batch to the lottery store
        ArenaLotteryMessageManager.getInstance().filterArenaLotteryMessage(new ArrayList<>(Arrays.asList(lottery)));
    }

    @Test
    public void aLuckyPrizeShowsTheWinDialogOnceAndItSharesThePrize() {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class, new Intent()).setup().get();
        ChatModel lottery = new ChatModel(message(MessageType.kMessageHitLottery, 3, 3000,
                new HitLuckyPlayerInfo.Builder().inner_id(5).hit_num(12).lottery_prize(6600).build()));

        receive(lottery);

        Wait.until("the win dialog", () -> main.getOrderDialogManager().getShowingDialog() instanceof ArenaLotteryDialog);
        ArenaLotteryDialog dialog = (ArenaLotteryDialog) main.getOrderDialogManager().getShowingDialog();
        assertEquals("6,600", ((TextView) dialog.findViewById(R.id.coin_text)).getText().toString());
        dialog.findViewById(R.id.share_btn).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ArenaLotteryShareActivity.class.getName(), share.getComponent().getClassName());
        assertFalse(dialog.isShowing());

        receive(lottery);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertNull(main.getOrderDialogManager().getShowingDialog());
    }
}
