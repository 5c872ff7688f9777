/*
 * Shows stored blackjack reports, newest first, in a pull-to-refresh list, and opens a report's
 * page in the in-app browser when its row is tapped. onCreate builds the adapter and click
 * listener, then loads every row from BlackJackReportManager. A BlackJackReportDBModifyEvent
 * reloads the rows, and each onStart clears the unread set.
 */
package com.zennoren.apollo.modules.battlereport;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.Bind;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.BlackJackReportDBModifyEvent;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.h5.BrowserActivity;

import java.util.ArrayList;

public class BlackJackReportListActivity extends TitleBarActivity
{

    @Bind(R.id.listview)
    PullToRefreshListView listView;

    private BlackJackListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blackjack_report_list);
        showVideoBackground();

        // init must run before refresh, because refresh writes into the adapter that init creates.
        init();
        refresh();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // Runs on every start, so reports that arrive while this screen is hidden are marked read
        // when it next becomes visible.
        BlackJackReportManager.clearUnread();
    }

    @Override
    protected void initTitleBar()
    {

    }

    private void init()
    {
        adapter = new BlackJackListAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
            {
                // Shifts the list position down by one before indexing the adapter, as if one row
                // comes before the adapter's items; tapping position 1 opens report 0.
                BlackJackReportModel model = adapter.getItem(position - 1);
                if (model != null)
                {
                    openDetailPage(model);
                }
            }
        });
    }

    private void refresh()
    {
        ArrayList<BlackJackReportModel> dataList = BlackJackReportManager.getInstance().queryAll();
        adapter.replaceData(dataList);
        // replaceData does not notify, so this call is what redraws the list.
        adapter.notifyDataSetChanged();
    }

    public void onEvent(BlackJackReportDBModifyEvent event)
    {
        refresh();
    }

    private void openDetailPage(BlackJackReportModel model)
    {
        Intent intent = new Intent(this, BrowserActivity.class);
        intent.putExtra("BROWSER_ORIENTATION", 1);
        intent.putExtra("BROWSER_FULLSCREEN", 0);
        // Appends the report's jsonData to jumpUrl as a json query parameter and keeps any
        // existing query; Uri.Builder encodes the value.
        Uri.Builder builder = Uri.parse(model.jumpUrl).buildUpon();
        builder.appendQueryParameter("json", model.jsonData);
        intent.putExtra("url", builder.toString());
        startActivity(intent);
    }

}
