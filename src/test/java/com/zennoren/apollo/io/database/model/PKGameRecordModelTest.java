package com.zennoren.apollo.io.database.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.business.user.LoginSession;
import com.zennoren.apollo.business.user.UserDataBridge;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A game report message becomes a PK record under the id that the result pages compute from the
 * match route; the record list shows the newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class PKGameRecordModelTest {

    private static ChatModel report(long messageId, int tableId, int seconds) {
        String json = "{\"route_info\":{\"server_id\":3,\"game_id\":21,\"table_id\":" + tableId + ",\"table_seq\":9000000001},"
                + "\"game_name\":\"Gobang\",\"icon_url\":\"/icon/21\",\"game_policy\":2,\"game_jump_url\":\"/jump/21\","
                + "\"player_datas\":[{\"player_info\":{\"inner_id\":1001,\"name\":\"me\"},\"status\":3},"
                + "{\"player_info\":{\"inner_id\":2002,\"name\":\"rival\"},\"status\":3}],"
                + "\"game_result\":{\"player_result\":[{\"inner_id\":1001,\"result\":-1,\"score\":50},"
                + "{\"inner_id\":2002,\"result\":1,\"score\":80,\"coin\":100}]}}";
        return new ChatModel(new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_GAME_REPORT)
                .message_id(messageId).send_inner_id(10000).timestamp(seconds)
                .content(ByteString.encodeUtf8(json)).desc("").build());
    }

    @Before
    public void login() {
        UserDataBridge.setLoginSession(new LoginSession(1001, 0, "", new byte[0], new byte[0], 0, new byte[0]));
    }

    @After
    public void recycle() {
        PKGameRecordManager.getInstance().onRecycle();
    }

    @Test
    public void reportIsStoredUnderItsRouteAndListedNewestFirst() {
        ArrayList<ChatModel> messages = new ArrayList<ChatModel>();
        messages.add(report(1, 7, 100));
        messages.add(report(2, 8, 200));

        PKGameRecordManager.getInstance().filterPKRecordMessage(messages);

        assertEquals(0, messages.size());
        List<PKGameRecordModel> records = PKGameRecordManager.getInstance().queryAll();
        assertEquals(2, records.size());
        assertEquals(PKGameRecordModel.getPKRecordId(21, 3, 8, 9000000001L), records.get(0).id);
        assertEquals(2, PKGameRecordManager.getPKRecordUnreadCount());

        PKGameRecordModel record = PKGameRecordManager.getInstance().query(PKGameRecordModel.getPKRecordId(21, 3, 7, 9000000001L));
        assertEquals("Gobang", record.gameName);
        assertEquals(2, record.gamePolicyId);
        assertEquals(100000L, record.timeStamp);
        assertEquals(2, record.hostRank);
        assertEquals(-1, record.getHostResult().result);
        assertEquals("me", record.getHostPlayer().player_info.name);
        assertEquals(2, record.getPlayers().size());
        assertEquals(80, record.getPlayers().get(1).score);
        assertEquals(100, record.getResults().get(1).coin);
    }

    @Test
    public void anUnreadableReportKeepsItsMessageIdAndHasNoPlayers() {
        ChatModel broken = report(3, 7, 100);
        broken.content = "not json";

        PKGameRecordModel record = new PKGameRecordModel(broken);

        assertEquals("server_10000_3", record.id);
        assertNull(record.getPlayers());
        assertNull(record.getHostResult());
    }
}
