package com.zennoren.apollo.modules.pk;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.SignIn;
import com.zennoren.apollo.TestBaseApp;
import com.zennoren.apollo.Wait;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.chat.MessageReceiver;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;

import java.util.Arrays;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The match reports the server sends become the player's match history, newest first, each
 * opening its full result.
 */
@RunWith(RobolectricTestRunner.class)
public class PKResultListActivityTest {

    @Test
    public void reportedMatchesAreListedNewestFirstAndOpenTheirResult() throws Exception {
        long me = SignIn.newUser("我");
        Games.known(Games.game(2001, "果冻", "minigame://pk?pkgname=a"));
        TestBaseApp.server().answer(502, new RecvNewMessageRsp.Builder().server_max_id(2)
                .message_record(Arrays.asList(report(1, me, 7, 100, 1), report(2, me, 8, 200, -1))).build());
        MessageReceiver.receiveMessage(null);
        Wait.until("the reports", () -> PKGameRecordManager.getInstance().queryAll().size() == 2);

        PKResultListActivity history = Games.open(PKResultListActivity.class, new Intent());

        ListView list = ((PullToRefreshListView) history.findViewById(R.id.pk_result_listview)).getRefreshableView();
        Wait.until("the list", () -> list.getAdapter() != null && list.getAdapter().getCount() >= list.getHeaderViewsCount() + 2);
        int first = list.getHeaderViewsCount();
        View newest = list.getAdapter().getView(first, null, list);
        assertEquals("果冻-1v1单挑场", ((TextView) newest.findViewById(R.id.pk_result_game_name)).getText().toString());
        assertEquals("惜败", ((TextView) newest.findViewById(R.id.pk_result_game_rank)).getText().toString());
        assertEquals("获胜", ((TextView) list.getAdapter().getView(first + 1, null, list).findViewById(R.id.pk_result_game_rank)).getText().toString());

        list.performItemClick(newest, first, 0);
        Intent detail = Games.started();
        assertEquals(PKResultDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("result_type", 0));
        assertEquals(PKGameRecordModel.getPKRecordId(2001, 3, 8, 9000000001L), detail.getStringExtra("extra_game_record_id"));
    }

    private static MessageRecord report(long messageId, long me, int tableId, int seconds, int myResult) {
        String json = "{\"route_info\":{\"server_id\":3,\"game_id\":2001,\"table_id\":" + tableId + ",\"table_seq\":9000000001},"
                + "\"game_name\":\"果冻\",\"icon_url\":\"icon\",\"game_policy\":" + Games.POLICY_1V1 + ",\"game_jump_url\":\"minigame://pk?pkgname=a\","
                + "\"player_datas\":[{\"player_info\":{\"inner_id\":" + me + ",\"name\":\"我\"},\"status\":3},"
                + "{\"player_info\":{\"inner_id\":2002,\"name\":\"对手\"},\"status\":3}],"
                + "\"game_result\":{\"player_result\":[{\"inner_id\":" + me + ",\"result\":" + myResult + ",\"score\":50},"
                + "{\"inner_id\":2002,\"result\":" + (-myResult) + ",\"score\":80,\"coin\":100}]}}";
        return new MessageRecord.Builder().message_type(ChatConstants.MESSAGE_TYPE_GAME_REPORT).message_id(messageId)
                .send_inner_id(10000).timestamp(seconds).content(ByteString.encodeUtf8(json)).desc("").build();
    }
}
