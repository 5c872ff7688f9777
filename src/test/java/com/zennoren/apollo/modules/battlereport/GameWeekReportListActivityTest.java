package com.zennoren.apollo.modules.battlereport;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.h5.BrowserActivity;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A weekly report that came with the messages is listed with its winnings and rank, and opens its page. */
@RunWith(RobolectricTestRunner.class)
public class GameWeekReportListActivityTest {

    @Test
    public void aReportIsListedAndOpensItsPage() {
        String json = "{\"win_game_coins\":1200,\"rank\":3,\"date\":1600000000}";
        GameWeekReportManager.getInstance().filterGameWeekReportMessage(new ArrayList<>(Collections.singletonList(
                BlackJackReportListActivityTest.report(ChatConstants.MESSAGE_TYPE_GAME_WEEK_REPORT, json,
                        "{\"week_stat_url\":\"http://reports.example/week\"}"))));
        assertEquals(1, GameWeekReportManager.getUnreadCount());

        GameWeekReportListActivity screen = Screens.open(GameWeekReportListActivity.class);
        assertEquals(0, GameWeekReportManager.getUnreadCount());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        View row = Screens.<GameWeekListAdapter>adapter(list).getView(0, null, list);
        assertEquals("赢得金币1,200，赢家榜排行第3名", ((TextView) row.findViewById(R.id.content_text)).getText().toString());

        Intent page = BlackJackReportListActivityTest.tapFirst(list);
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        Uri url = Uri.parse(page.getStringExtra("url"));
        assertEquals("/week", url.getPath());
        assertEquals(json, url.getQueryParameter("json"));
    }
}
