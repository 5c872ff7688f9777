/*
 * Shows the locally stored PK game records in a pull-to-refresh list. onCreate builds the list,
 * its footer and its empty view, wires up clicks, loads every record from PKGameRecordManager,
 * clears the unread count and subscribes to database-modify events. loadData is the single path
 * that fills the list, and it is called again after a delete and on each PKGameDBModifyEvent. A
 * tap opens the detail screen for that record's id, and a long press offers a one-item menu that
 * deletes the record. The last helpers build sample PKResultItemInfo entries in memory and do not
 * touch the adapter.
 */
package com.zennoren.apollo.modules.pk;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.stat.StatService;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.PKGameDBModifyEvent;
import com.zennoren.apollo.business.game.PKGameRecordManager;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.widget.ListViewEmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import okio.ByteString;

public class PKResultListActivity extends TitleBarActivity {

    private PullToRefreshListView mPullToRefreshView;
    private PKResultListAdapter mListAdapter;
    private long mTimeStamp;
    private int mTotalCount;
    /**
     * Holds the list most recently passed to the adapter. loadData replaces it, and the long-press
     * delete indexes into it, so it must stay the same list the adapter is showing.
     */
    private ArrayList<PKGameRecordModel> gameRecordModels = new ArrayList<PKGameRecordModel>();

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_pkresult_list_activity);

        mPullToRefreshView = getViewById(R.id.pk_result_listview);
        // Only the pull-down gesture from the top of the list is enabled.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        View loadMoreView = getLayoutInflater().inflate(
                R.layout.layout_result_list_footer, null, false);
        // The footer is added as non-selectable, so taps on it do not go to the item click
        // listener.
        mPullToRefreshView.getRefreshableView().addFooterView(loadMoreView, null, false);

        ListViewEmptyView emptyView = new ListViewEmptyView(this);
        emptyView.initNoGame();
        // The empty view appears when the adapter has no rows, for example when queryAll finds no
        // stored records.
        mPullToRefreshView.setEmptyView(emptyView);
        bindEvent();

        loadData();
        // Opening this list marks all stored records as read.
        clearUnreadRecordCount();
        showVideoBackground();
        // Registered last, after the first load, so a modify event cannot arrive before the view
        // and adapter exist. It is unregistered in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void clearUnreadRecordCount() {
        PKGameRecordManager.clearPKRecordUnread();
    }

    private void bindEvent() {
        mPullToRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position is shifted by one because the pull-to-refresh list counts its refresh
                // header as row 0.
                PKGameRecordModel itemModel = mListAdapter.getItem(position - 1);

                Intent intent = new Intent(PKResultListActivity.this, PKResultDetailActivity.class);
                intent.putExtra("result_type", 2);
                // The record's database id is passed rather than its row, so the detail screen
                // does not depend on the current list order.
                intent.putExtra("extra_game_record_id", itemModel.id);
                intent.putExtra("from_pkresult", true);
                startActivity(intent);
            }
        });
        mPullToRefreshView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, final int position, long l) {
                ApolloDialog.Builder builder = new ApolloDialog.Builder(PKResultListActivity.this);

                // The menu has a single entry, so index 0 in the click handler below is the delete
                // action.
                builder.setItems(new String[]{"删除"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        if (which == 0) {
                            // Deletes by the same position - 1 offset into gameRecordModels. The
                            // list is then reloaded, so the adapter and this list stay in step.
                            PKGameRecordManager.getInstance().delete(gameRecordModels.get(position - 1).id);
                            // Reloading here updates the screen right away. If the manager also
                            // posts a PKGameDBModifyEvent, onEvent reloads a second time, which
                            // gives the same result.
                            loadData();
                        }
                        // The dialog is dismissed whichever item was chosen.
                        dialogInterface.dismiss();
                    }
                });

                builder.create().show();

                // Returning true consumes the long press, so the item click listener does not also
                // open the detail screen.
                return true;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Begin and end page tracking use the same page name, so each visible period is recorded
        // between onResume and onPause.
        StatService.trackBeginPage(this, "pkResultList");
    }

    @Override
    protected void onPause() {
        super.onPause();
        StatService.trackEndPage(this, "pkResultList");
    }

    /**
     * Replaces both the backing list and the adapter on every call. Deletes and database-modify
     * events rely on this full reload, not on incremental updates.
     */
    private void loadData() {

        // Every stored record is read on each call, so the cost grows with the number of saved
        // games.
        gameRecordModels = PKGameRecordManager.getInstance().queryAll();
        Log.e("pkresult", "gameRecordCount is " + gameRecordModels.size());

        mListAdapter = new PKResultListAdapter(this, gameRecordModels);
        // The adapter is set on the pull-to-refresh wrapper, not on its inner ListView, so the
        // wrapper can manage the header row and the empty view.
        mPullToRefreshView.setAdapter(mListAdapter);
    }

    private boolean hasMoreData() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * EventBus delivers PKGameDBModifyEvent here; any change to the stored records triggers a full
     * reload.
     */
    public void onEvent(PKGameDBModifyEvent event) {
        // Any modify event, whatever it changed, causes the full reload.
        loadData();
    }

    // 测试数据
    public ArrayList<PKResultItemInfo> getPKResultListFormDB() {
        ArrayList<PKResultItemInfo> dataList = new ArrayList<PKResultItemInfo>();

        // Timestamps step back from the current time in milliseconds. 3600 * 1000 is one hour, 24
        // * 3600 * 1000 = 86,400,000 is one day, and 7 * 24 * 3600 * 1000 = 604,800,000 is one
        // week. All of these still fit in an int before they are subtracted from the long clock
        // value.
        dataList.add(generateTestData(System.currentTimeMillis(), 3000, 1, 333, "http://img.wdjimg.com/mms/icon/v1/1/6b/0495f304a525c630edbbb9b0b683b6b1_256_256.png", "九龙战"));
        dataList.add(generateTestData(System.currentTimeMillis() - 3600 * 1000, 1000, 1, 444, "http://img.wdjimg.com/mms/icon/v1/f/6d/ef5d408493e6ce027dd5b3dcea3646df_256_256.png", "天天酷跑"));
        dataList.add(generateTestData(System.currentTimeMillis() - 24 * 3600 * 1000, 9000, 2, 555, "http://d.hiphotos.baidu.com/baike/c0%3Dbaike150%2C5%2C5%2C150%2C50/sign=c5cf0a738194a4c21e2eef796f9d70b0/aa64034f78f0f736bc84a77d0c55b319ebc41357.jpg", "英雄战迹"));
        dataList.add(generateTestData(System.currentTimeMillis() - 7 * 24 * 3600 * 1000, 9000, 1, 111, "http://a1561.phobos.apple.com/us/r30/Purple3/v4/23/3d/9f/233d9f7b-ad08-cdeb-7a3f-09f01743be32/pr_source.png?downloadKey=1415931952_fe1ba74fe9b63a459aaa15a51a2a.175x175-75.jpg", "纪念碑谷"));
        // A gameId of 0 here goes through the same builder path as the other entries.
        dataList.add(generateTestData(System.currentTimeMillis() - 7 * 24 * 3600 * 1000, 2000, 4, 0, "http://img.wdjimg.com/mms/icon/v1/7/89/2f819522999cbc94c015bb7b466a3897_256_256.png", "地狱边境"));
        return dataList;
    }

    public void updateGreetListinDB(List<PKResultItemInfo> dataList, boolean isNeedClear) {

    }

    /**
     * Game name and icon URL are stored as UTF-8 ByteStrings because the protobuf fields take
     * bytes.
     */
    private PKResultItemInfo generateTestData(long timeStamp, int coins, int maxRank, int gameId, String gameIconUrl, String gameName) {
        // Only time, coins, best rank and game info are set. Any other PKResultItemInfo fields
        // keep their defaults.
        PKResultItemInfo item = new PKResultItemInfo();
        item.mTime = timeStamp;
        item.mCoins = coins;
        item.mMaxRank = maxRank;

        GameInfo.Builder gameBuilder = new GameInfo.Builder();
        gameBuilder.game_id(gameId);
        gameBuilder.game_icon_url(ByteString.encodeUtf8(gameIconUrl));
        gameBuilder.game_name(ByteString.encodeUtf8(gameName));
        // The built GameInfo carries the id, icon URL and name that were set on the builder just
        // above.
        item.mGameInfo = gameBuilder.build();

        return item;
    }
}
