package com.zennoren.apollo.modules.shop;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.modules.battlereport.BlackJackReportListActivityTest;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.Screens;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.shop.goldbox.MyGiftActivity;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Gift exchange records are listed newest first; one with a page opens it, one without opens My Gifts. */
@RunWith(RobolectricTestRunner.class)
public class GiftReportListActivityTest {

    private static ChatModel gift(long id, String name, long time, String url) {
        ChatModel report = BlackJackReportListActivityTest.report(ChatConstants.MESSAGE_TYPE_GIFT_REPORT,
                "{\"name\":\"" + name + "\",\"detail\":\"已发货\",\"timestamp\":\"" + time + "\"}", "{\"week_stat_url\":\"" + url + "\"}");
        report.messageId = "server_10000_" + id;
        return report;
    }

    @Test
    public void recordsAreListedAndOpenTheirPageOrMyGifts() {
        GiftReportManager.getInstance().filterGiftReportMessage(new ArrayList<>(Arrays.asList(
                gift(1, "话费卡", 500, "http://gifts.example/1"), gift(2, "抱枕", 900, ""))));

        GiftReportListActivity screen = Screens.open(GiftReportListActivity.class);
        assertEquals(0, GiftReportManager.getUnreadCount());
        ListView list = ((PullToRefreshListView) screen.findViewById(R.id.listview)).getRefreshableView();
        GiftReportListActivity.GiftReportListAdapter records = Screens.adapter(list);
        assertEquals("抱枕", ((TextView) records.getView(0, null, list).findViewById(R.id.name_text)).getText().toString());
        assertEquals("已发货", ((TextView) records.getView(1, null, list).findViewById(R.id.content_text)).getText().toString());

        int header = list.getHeaderViewsCount();
        list.performItemClick(null, header, 0);
        assertEquals(MyGiftActivity.class.getName(), Screens.startedIntent().getComponent().getClassName());
        list.performItemClick(null, header + 1, 1);
        Intent page = Screens.startedIntent();
        assertEquals(BrowserActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("/1", Uri.parse(page.getStringExtra("url")).getPath());
    }
}
