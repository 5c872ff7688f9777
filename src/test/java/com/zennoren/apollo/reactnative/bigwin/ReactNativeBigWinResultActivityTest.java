package com.zennoren.apollo.reactnative.bigwin;

import static com.zennoren.apollo.modules.arena.ArenaResultListActivityTest.message;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.bigwin.BigWinResultShareActivity;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPlayerPrizeDesc;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPrizeMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A big-win result page (React module "BigWinResult", which cannot run here), opened from the
 * competition list: its title, and its share button, which opens the share picture of the result.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactNativeBigWinResultActivityTest {

    @Test
    public void theResultPageSharesItsResult() {
        BigWinResultModel result = new BigWinResultModel(new ChatModel(message(MessageType.kMessageBigWinResult, 4, 4000,
                new BigWinPrizeMessage.Builder().game_id(1005).my_prize(new BigWinPlayerPrizeDesc.Builder().rank(3).prize_num(500).build()).build())));

        // as the competition list opens it
        ReactNativeBigWinResultActivity page = Robolectric.buildActivity(ReactNativeBigWinResultActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ReactNativeBigWinResultActivity.class).putExtra("from", 1)
                        .putExtra("title", "我是大赢家-斗地主").putExtra(ReactNativeBigWinResultActivity.PARAM_BIGWIN_RESULT_MODEL, result)
                        .putExtra("react_native_info", "{\"moduleName\":\"BigWinResult\",\"initialProperties\":{\"game_id\":1005}}")).setup().get();

        assertEquals("我是大赢家-斗地主", page.getTitleBar().getTitle().getText().toString());
        page.getTitleBar().getRightButton().performClick();
        Intent share = shadowOf(page).getNextStartedActivity();
        assertEquals(BigWinResultShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals("server_10000_4", ((BigWinResultModel) share.getSerializableExtra(BigWinResultShareActivity.KEY_DATA)).id);
    }
}
