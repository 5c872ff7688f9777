package com.zennoren.apollo.modules.battlereport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;

import java.util.ArrayList;
import java.util.Collections;

import okio.ByteString;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A BlackJack daily report that came with the messages is listed, read once opened, and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class BlackJackReportListActivityTest {

    public static ChatModel report(int type, String content, String desc) {
        return new ChatModel(new MessageRecord.Builder().message_type(type).message_id(1L).send_inner_id(10000L)
                .timestamp(1600000100).content(ByteString.encodeUtf8(content)).desc(desc).build());
    }

    /** The page a tap on the list's first row opens (row 0 of the pull-to-refresh list is its header). */
    static Intent tapFirst(ListView list) {
        list.performItemClick(null, 1, 0);
        return Screens.startedIntent();
    }

    @Test
    public void aReportIsListedAndOpensItsPage() {
        String json = "{\"win_game_coins\":-300,\"date\":1600000000}";
        BlackJackReportManager.getInstance().filterBlackJackReportMessage(new ArrayList<>(Collections.singletonList(
                report(ChatConstants.MESSAGE_TYPE_BLACKJACK_REPORT, json, "{\"stat_url\":\"http://reports.example/21\"}"))));
        assertEquals(1, BlackJackReportManager.getUnreadCount());

        BlackJackReportListActivity screen = Screens.open(BlackJackReportListActivity.class);
        assertEquals(0, BlackJackReportManager.getUnreadCount());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        View row = Screens.<BlackJackListAdapter>adapter(list).getView(0, null, list);
        assertEquals("在21点中输掉金币300", ((TextView) row.findViewById(R.id.content_text)).getText().toString());

        Intent page = tapFirst(list);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("/21", url.getPath());
        assertEquals(json, url.getQueryParameter("json"));
    }
}
