package com.zennoren.apollo.modules.shop;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.GiftReportDBModifyEvent;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.shop.goldbox.MyGiftActivity;
import com.zennoren.apollo.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼品兑换记录列表
 */
public class GiftReportListActivity extends TitleBarActivity
{

    private PullToRefreshListView listView;

    private GiftReportListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift_report_list);
        showVideoBackground();
        // TitleBarActivity.onDestroy unregisters
        EventBus.getDefault().register(this);

        init();
        refresh();
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        GiftReportManager.clearUnread();
    }

    @Override
    protected void initTitleBar()
    {
        titleBar.setTitle("礼品记录");
    }

    private void init()
    {
        listView = (PullToRefreshListView) findViewById(R.id.listview);
        adapter = new GiftReportListAdapter(this);
        listView.getRefreshableView().setAdapter(adapter);
        listView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int listPosition, long l)
            {
                int position = listPosition - listView.getRefreshableView().getHeaderViewsCount();
                if (position >= 0 && position < adapter.getCount())
                {
                    openDetailPage(adapter.getItem(position));
                }
            }
        });
    }

    private void refresh()
    {
        ArrayList<GiftReportModel> dataList = GiftReportManager.getInstance().queryAll();
        adapter.replaceData(dataList);
        adapter.notifyDataSetChanged();
    }

    public void onEventMainThread(GiftReportDBModifyEvent event)
    {
        refresh();
    }

    /**
     * 有详情页地址时打开详情页，否则打开我的礼品
     */
    private void openDetailPage(GiftReportModel model)
    {
        Intent intent;
        if (TextUtils.isEmpty(model.jumpUrl))
        {
            intent = new Intent(this, MyGiftActivity.class);
        }
        else
        {
            intent = new Intent(this, BrowserActivity.class);
            intent.putExtra("BROWSER_ORIENTATION", 1);
            intent.putExtra("BROWSER_FULLSCREEN", 0);
            Uri.Builder builder = Uri.parse(model.jumpUrl).buildUpon();
            builder.appendQueryParameter("json", model.jsonData);
            intent.putExtra("url", builder.toString());
        }
        startActivity(intent);
    }

    static class GiftReportListAdapter extends BaseAdapter
    {
        private LayoutInflater mInflater;
        private Context mContext;
        private ArrayList<GiftReportModel> datas = new ArrayList<GiftReportModel>();

        public GiftReportListAdapter(Context context)
        {
            mContext = context;
            mInflater = LayoutInflater.from(mContext);
        }

        public void replaceData(List<GiftReportModel> models)
        {
            datas.clear();
            datas.addAll(models);
        }

        @Override
        public int getCount()
        {
            return datas.size();
        }

        @Override
        public GiftReportModel getItem(int position)
        {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup)
        {
            if (convertView == null)
            {
                convertView = mInflater.inflate(R.layout.view_gift_report_item, viewGroup, false);
            }
            GiftReportModel model = getItem(position);
            ((TextView) convertView.findViewById(R.id.name_text)).setText(TextUtils.isEmpty(model.name) ? "礼品兑换" : model.name);
            ((TextView) convertView.findViewById(R.id.content_text)).setText(model.detail);
            ((TextView) convertView.findViewById(R.id.time_text)).setText(TimeUtil.formatDateString(mContext, model.receivedTimeStamp));
            return convertView;
        }
    }
}
