package com.zennoren.apollo.modules.bigwin;

import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.share.ShareDialog;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPrizeMessage;

import java.util.ArrayList;
import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Sharing a big-win result: a picture of the game, the user's prize and the pool, then the share dialog. */
@RunWith(RobolectricTestRunner.class)
public class BigWinResultShareActivityTest {

    @Test
    public void theResultIsDrawnAndOfferedForSharing() {
        GameDataManager.getInstance().saveGameInfoToCache(new ArrayList<>(Arrays.asList(
                new GameInfo.Builder().game_id(1005).game_name(ByteString.encodeUtf8("斗地主")).build())));
        BigWinResultModel result = new BigWinResultModel(new ChatModel(message(MessageType.kMessageBigWinResult, 4, 4000,
                new BigWinPrizeMessage.Builder().game_id(1005).prize_pool(600000L)
                        .my_prize(new BigWinPlayerPrizeDesc.Builder().rank(3).prize_num(500).build()).build())));

        // as the big-win result page's share button opens it
        BigWinResultShareActivity screen = Robolectric.buildActivity(BigWinResultShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BigWinResultShareActivity.class)
                        .putExtra(BigWinResultShareActivity.KEY_DATA, result)).setup().get();

        assertEquals("我是大赢家-斗地主", ((TextView) screen.findViewById(R.id.game_name)).getText().toString());
        assertEquals("500点劵", ((TextView) screen.findViewById(R.id.prize)).getText().toString());
        assertEquals("600,000", ((TextView) screen.findViewById(R.id.total_prize_text)).getText().toString());
        Wait.until("the share dialog", () -> ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
