/*
 * Shows the friend-validation requests the user has received in a pull-to-refresh list, first from
 * the local database and then from the server. On start the stored list is read through the
 * thread_db handler, filtered and sorted, and handed to the adapter through the thread_ui handler
 * before loadLastestData asks the server for entries newer than mTimeStamp. Server entries are
 * filtered into mFriendInfoList and their profiles are fetched twenty at a time, with mLoadedCount
 * and mTotalCount tracking the paging that loadMoreData continues. The new rows are then written
 * to the database and the whole list is reloaded from it. Deletes, friend-list changes and
 * new-greet events end in the same reload, filter, sort and setData sequence.
 */
package com.zennoren.apollo.modules.friendvalidate;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syrenor.common.view.ApolloDialog;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.friend.FriendListChangeEvent;
import com.zennoren.apollo.business.event.friend.ReceivedGreetListEvent;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetValidateListRequest;
import com.zennoren.apollo.widget.ListViewEmptyView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ValidateListActivity extends TitleBarActivity {

    /**
     * Page size for profile fetches: loadLastestData fetches profiles for at most this many
     * entries, and each loadMoreData call fetches the next this many.
     */
    public static final int SHOW_GREET_PAGE_COUNT = 20;
    /**
     * Passed with mTimeStamp to getValidateFriendList as the number of entries to ask the server
     * for.
     */
    public static final int REQUEST_VALIDATE_MAX_NUM = 100;

    private PullToRefreshListView mPullToRefreshView;
    /**
     * Validation entries from the latest non-empty server reply after filterFriendList. Positions
     * in this list are what mLoadedCount and the page loops index into, and it is replaced only
     * when a reply carries at least one entry.
     */
    private List<FriendInfo> mFriendInfoList = new ArrayList<FriendInfo>();
    /**
     * Size of mFriendInfoList after filtering; hasMoreData compares mLoadedCount against it.
     */
    private int mTotalCount;
    /**
     * Number of entries of mFriendInfoList whose profiles have already been requested.
     */
    private int mLoadedCount;
    /**
     * Cursor sent with each server request. loadLastestData raises it to the newest entry
     * timestamp and persists it through setTimeStampToSP, and every database reload reads it back
     * from there.
     */
    private long mTimeStamp;
    private ValidateListAdapter mListAdapter;
    /**
     * Rows shown by the adapter. Database reloads replace this reference on the thread_db handler,
     * so each reload must be followed by setData, or the adapter keeps drawing the old list.
     */
    private List<ValidateItemInfo> mItemList = new ArrayList<ValidateItemInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opening the list counts all received greets as read; the same reset runs on each
        // ReceivedGreetListEvent and in onDestroy.
        ValidateManager.getInstance().setUnreadReceivedGreetCount(0);
        setContentView(R.layout.layout_greetlist_activity);
        showVideoBackground();

        mPullToRefreshView = (PullToRefreshListView) getViewById(R.id.greeting_listview);
        ListViewEmptyView emptyView = new ListViewEmptyView(this);
        emptyView.initNoFriend();
        mPullToRefreshView.setEmptyView(emptyView);
        mListAdapter = new ValidateListAdapter(ValidateListActivity.this, mItemList);
        mPullToRefreshView.setAdapter(mListAdapter);

        // Only pull-down refresh is enabled, so onPullUpToRefresh stays empty; more rows come from
        // the last-item-visible listener instead.
        mPullToRefreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Converts a 2 dp divider to pixels, rounding to nearest: at density 3.0, 2 * 3.0 + 0.5 =
        // 6.5, which the cast truncates to 6 px.
        mPullToRefreshView.getRefreshableView().setDividerHeight(
                (int) (2 * getResources().getDisplayMetrics().density + 0.5f));

        // Reaching the last row fetches the next page of profiles; once every entry has been
        // requested, loadMoreData only ends the refresh.
        mPullToRefreshView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                loadMoreData();
            }
        });
        mPullToRefreshView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLastestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }
        });

        // 拉取DB中的消息列表
        HandlerFactory.getHandler("thread_db").post(new Runnable() {

            @Override
            public void run() {
                // Reads and sorts the stored list and restores the persisted cursor on the
                // thread_db handler before posting back. This lets the first server request from
                // onCreate send the stored timestamp rather than the field's initial 0.
                mItemList = ValidateManager.filterGreetItemList(getGreetListFormDB());
                Collections.sort(mItemList);

                mTimeStamp = getTimeStampFromSP();
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {

                    @Override
                    public void run() {
                        mListAdapter.setData(mItemList);
                        // 从服务器拉取最新消息
                        loadLastestData();
                    }
                });
            }
        });

        // Registers this activity for EventBus events; onDestroy unregisters it.
        bindEvent();
    }

    private void bindEvent() {
        EventBus.getDefault().register(this);
        mPullToRefreshView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, final View view, final int position,
                    long id) {
                ListView listView = (ListView) parent;
                // Reads the row through the list view's adapter, so the position is resolved
                // against the list currently on screen.
                final ValidateItemInfo item = (ValidateItemInfo) listView.getAdapter().getItem(
                        position);
                // Only the nickname and avatar URL are known locally, so the profile passed on
                // carries those two and zero, empty or null values elsewhere. The second argument
                // tells whether the request is still unhandled.
                BaseUserInfo baseUserInfo = new BaseUserInfo(item.mNickName, 0, "", 0, 0, 0, 0, 0,
                        0, 0, 0, item.mHeadUrl, null, null);
                OtherPersonActivity.launchFromValidate(ValidateListActivity.this, item.mInnerId,
                        !item.isHandled, new AllUserInfo.Builder().base_user_info(baseUserInfo)
                                .build());
            }

        });

        mPullToRefreshView.getRefreshableView().setOnItemLongClickListener(
                new AdapterView.OnItemLongClickListener() {

                    @Override
                    public boolean onItemLongClick(AdapterView<?> parent, View view, int position,
                            long id) {
                        ListView listView = (ListView) parent;
                        final ValidateItemInfo item = (ValidateItemInfo) listView.getAdapter()
                                .getItem(position);
                        ApolloDialog.Builder builder = new ApolloDialog.Builder(
                                ValidateListActivity.this);
                        // Option index 0 deletes the greet and index 1 only closes the dialog; the
                        // switch below relies on this order.
                        String[] str = new String[] {
                                "删除", "取消"
                        };
                        builder.setItems(str, new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                switch (which) {
                                    case 0:
                                        deleteGreet(item);
                                        dialog.dismiss();
                                        break;
                                    case 1:
                                        dialog.dismiss();
                                        break;
                                }
                            }
                        });

                        builder.create().show();

                        // Returning true consumes the long press, so the item click listener does
                        // not also fire.
                        return true;
                    }
                });
    }

    /**
     * Deletes the greet from the database and removes the first row with the same mId from
     * mItemList, both through the thread_db handler. The adapter is refreshed on the UI thread
     * afterwards.
     */
    private void deleteGreet(final ValidateItemInfo info) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {

            @Override
            public void run() {
                ValidateManager.getInstance().deleteGreetFromDB(info);
                // remove item from list
                for (int i = 0; i < mItemList.size(); i++) {
                    ValidateItemInfo itemInfo = mItemList.get(i);
                    if (itemInfo.mId.equals(info.mId)) {
                        mItemList.remove(i);
                        break;
                    }
                }
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // setData is called even though the list was edited in place, because its
                        // notifyDataSetChanged is what redraws the rows.
                        mListAdapter.setData(mItemList);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 更新消息列表
     * 
     * @param itemList 消息列表
     * @param timeStamp 时间戳
     */
    public void updateContentList(List<ValidateItemInfo> itemList, long timeStamp) {
        // A null or empty list is ignored, leaving the current rows and cursor untouched.
        // Otherwise mItemList is cleared and refilled in place with the filtered rows, sorted, and
        // handed to the adapter.
        if (itemList == null || itemList.size() <= 0) {
            return;
        }
        mTimeStamp = timeStamp;
        mItemList.clear();
        mItemList.addAll(ValidateManager.filterGreetItemList(itemList));
        Collections.sort(mItemList);
        mListAdapter.setData(mItemList);
    }

    /**
     * Asks the server for up to REQUEST_VALIDATE_MAX_NUM entries after mTimeStamp. A non-empty
     * reply replaces mFriendInfoList and resets paging: with 45 filtered entries, mTotalCount is
     * 45 and mLoadedCount 20, and later loadMoreData calls raise it to 40 and then 45. An empty
     * reply or an error only ends the refresh.
     */
    private void loadLastestData() {
        showTitleBarLoadingView();
        FriendManager.getInstance().getValidateFriendList(mTimeStamp, REQUEST_VALIDATE_MAX_NUM,
                new IResultListener<GetValidateListRequest.ResponseInfo>() {

                    @Override
                    public void onSuccess(GetValidateListRequest.ResponseInfo result) {
                        dismissTitleBarLoadingView();
                        if (result != null && result.mFriendInfos != null
                                && result.mFriendInfos.size() > 0) {
                            mFriendInfoList.clear();
                            mFriendInfoList.addAll(ValidateManager.filterFriendList(result.mFriendInfos));
                            mTotalCount = mFriendInfoList.size();
                            mLoadedCount = Math.min(mTotalCount, SHOW_GREET_PAGE_COUNT);
                            List<FriendIdInfo> friendIdInfoList = new ArrayList<FriendIdInfo>();

                            // Builds profile requests for the first page only, but raises the
                            // cursor over every entry. The next request therefore starts after the
                            // newest entry, even when that entry's profile is only fetched later
                            // by loadMoreData.
                            for (int i = 0; i < mTotalCount; i++) {
                                if (i < SHOW_GREET_PAGE_COUNT) {
                                    FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
                                    builder.base_version(0);
                                    builder.inner_id(mFriendInfoList.get(i).inner_id);
                                    friendIdInfoList.add(builder.build());
                                }
                                mTimeStamp = Math.max(mTimeStamp, mFriendInfoList.get(i).timestamp);
                            }
                            // The cursor is persisted before the profiles arrive, and the database
                            // reload further down reads it back.
                            setTimeStampToSP(mTimeStamp);
                            UserManager.getInstance().batchGetUserInfo(friendIdInfoList,
                                    new IResultListener<List<AllUserInfo>>() {

                                        @Override
                                        public void onSuccess(List<AllUserInfo> result) {
                                            if (result != null && result.size() > 0) {
                                                final List<ValidateItemInfo> tmpList = new ArrayList<ValidateItemInfo>();
                                                for (int i = 0; i < result.size(); i++) {
                                                    AllUserInfo infoItem = result.get(i);
                                                    ValidateItemInfo item = new ValidateItemInfo();
                                                    item.mInnerId = infoItem.inner_id;
                                                    item.mHeadUrl = infoItem.base_user_info.head_url;
                                                    item.mNickName = infoItem.base_user_info.nick;
                                                    // Pairs the i-th profile with the i-th entry, so
                                                    // this relies on profiles coming back in the order
                                                    // they were requested.
                                                    item.mTime = mFriendInfoList.get(i).timestamp;
                                                    ReceivedGreetModel modelItem = ValidateManager
                                                            .getInstance()
                                                            .getReceivedGreetModelById(
                                                                    item.mInnerId);
                                                    // Handled state comes from the stored greet for this
                                                    // user; a user with no stored row counts as
                                                    // unhandled.
                                                    item.isHandled = modelItem != null ? modelItem.isHandled > 0
                                                            : false;
                                                    item.generateId();
                                                    tmpList.add(item);
                                                }
                                                HandlerFactory.getHandler(
                                                        "thread_db").post(
                                                        new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                // Stores the new rows without clearing the table,
                                                                // then rebuilds the displayed list from the
                                                                // database, so old and new rows are filtered and
                                                                // sorted together.
                                                                updateValidateListinDataBase(
                                                                        tmpList, false);
                                                                mItemList = ValidateManager.filterGreetItemList(getGreetListFormDB());
                                                                Collections.sort(mItemList);
                                                                mTimeStamp = getTimeStampFromSP();
                                                                HandlerFactory.getHandler(
                                                                        "thread_ui")
                                                                        .post(new Runnable() {

                                                                            @Override
                                                                            public void run() {
                                                                                // The refresh ends only after setData, so the pull
                                                                                // indicator stays until the merged rows are on
                                                                                // screen.
                                                                                mListAdapter.setData(mItemList);
                                                                                mPullToRefreshView
                                                                                        .onRefreshComplete();
                                                                            }
                                                                        });
                                                            }
                                                        });
                                            }
                                        }

                                        @Override
                                        public void onError(int errorCode, String errorMessage) {
                                            mPullToRefreshView.onRefreshComplete();
                                        }
                                    });
                        } else {
                            mPullToRefreshView.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        // A failed request still dismisses the loading view and stops the pull
                        // indicator.
                        dismissTitleBarLoadingView();
                        mPullToRefreshView.onRefreshComplete();
                    }
                });
    }

    /**
     * Fetches profiles for the next SHOW_GREET_PAGE_COUNT entries of mFriendInfoList, starting at
     * the number of entries already requested.
     */
    private void loadMoreData() {
        if (!hasMoreData()) {
            mPullToRefreshView.onRefreshComplete();
        } else {
            showTitleBarLoadingView();
            // The number of requested entries serves as the index into mFriendInfoList. For
            // example, with 20 entries requested and mTotalCount 45, indexes 20 through 39 are
            // requested.
            final int beginIndx = mLoadedCount;
            List<FriendIdInfo> friendIdInfoList = new ArrayList<FriendIdInfo>();

            // Stops at mTotalCount, so the last page may hold fewer than SHOW_GREET_PAGE_COUNT
            // requests.
            for (int i = beginIndx; i < mTotalCount && i < beginIndx + SHOW_GREET_PAGE_COUNT; i++) {
                FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
                builder.base_version(0);
                builder.inner_id(mFriendInfoList.get(i).inner_id);
                friendIdInfoList.add(builder.build());
            }
            UserManager.getInstance().batchGetUserInfo(friendIdInfoList,
                    new IResultListener<List<AllUserInfo>>() {

                        @Override
                        public void onSuccess(List<AllUserInfo> result) {
                            dismissTitleBarLoadingView();
                            // Paging advances only on success, so after an error the next
                            // last-item-visible call requests the same page again. Math.max keeps
                            // a late reply for an earlier page from moving the count back.
                            mLoadedCount = Math.max(mLoadedCount,
                                    Math.min(mTotalCount, beginIndx + SHOW_GREET_PAGE_COUNT));
                            if (result != null && result.size() > 0) {
                                final List<ValidateItemInfo> tmpList = new ArrayList<ValidateItemInfo>();
                                for (int i = 0; i < result.size(); i++) {
                                    AllUserInfo infoItem = result.get(i);
                                    final ValidateItemInfo item = new ValidateItemInfo();
                                    item.mInnerId = infoItem.inner_id;
                                    item.mHeadUrl = infoItem.base_user_info.head_url;
                                    item.mNickName = infoItem.base_user_info.nick;
                                    // results belong to the page requested from beginIndx on
                                    item.mTime = mFriendInfoList.get(beginIndx + i).timestamp;
                                    item.generateId();
                                    tmpList.add(item);
                                }
                                HandlerFactory.getHandler("thread_db").post(
                                        new Runnable() {

                                            @Override
                                            public void run() {
                                                // Same merge-and-reload sequence that
                                                // loadLastestData runs after fetching its first
                                                // page.
                                                updateValidateListinDataBase(tmpList, false);
                                                mItemList = ValidateManager.filterGreetItemList(getGreetListFormDB());
                                                Collections.sort(mItemList);
                                                mTimeStamp = getTimeStampFromSP();
                                                HandlerFactory.getHandler("thread_ui")
                                                        .post(new Runnable() {

                                                            @Override
                                                            public void run() {
                                                                mListAdapter.setData(mItemList);
                                                                mPullToRefreshView.onRefreshComplete();
                                                            }
                                                        });
                                            }
                                        });
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                            dismissTitleBarLoadingView();
                            mPullToRefreshView.onRefreshComplete();

                        }
                    });
        }
    }

    /**
     * True while fewer entries have been requested than the last server refresh returned.
     */
    private boolean hasMoreData() {
        return mLoadedCount < mTotalCount;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus, matching the register call in bindEvent, and resets the
        // unread count once more.
        EventBus.getDefault().unregister(this);
        ValidateManager.getInstance().setUnreadReceivedGreetCount(0);
    }

    /**
     * Runs on the main thread. A new greet is counted as read because the list is open, and the
     * list is then refreshed from the server.
     */
    public void onEventMainThread(ReceivedGreetListEvent event) {
        ValidateManager.getInstance().setUnreadReceivedGreetCount(0);
        loadLastestData();
    }

    /**
     * Plain onEvent runs on the posting thread, so the reload goes through the thread_db handler
     * and only setData goes through thread_ui.
     */
    public void onEvent(FriendListChangeEvent event) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {

            @Override
            public void run() {
                // 当添加或删除了好友的时候，也要更新一下界面，将已处理或者未处理更新
                mItemList = ValidateManager.filterGreetItemList(getGreetListFormDB());
                Collections.sort(mItemList);
                mTimeStamp = getTimeStampFromSP();
                HandlerFactory.getHandler("thread_ui").post(new Runnable() {

                    @Override
                    public void run() {
                        mListAdapter.setData(mItemList);
                    }
                });
            }
        });

    }


    /**
     * Cursor storage lives in ValidateManager; these two wrappers write and read the
     * received-greet timestamp there.
     */
    private void setTimeStampToSP(long timeStamp) {
        ValidateManager.getInstance().setValidTimeStamp_Receive(timeStamp);
    }

    private long getTimeStampFromSP() {
        return ValidateManager.getInstance().getValidTimeStamp_Receive();
    }

    /**
     * Returns the stored received greets unfiltered; every caller here filters and sorts them
     * before display.
     */
    public ArrayList<ValidateItemInfo> getGreetListFormDB() {
        return ValidateManager.getInstance().getReceivedGreetList();
    }

    /**
     * isNeedClear is passed straight through to ValidateManager, and every call in this class
     * passes false.
     */
    public void updateValidateListinDataBase(List<ValidateItemInfo> itemList, boolean isNeedClear) {
        ValidateManager.getInstance().updateValidateListinDataBase(itemList, isNeedClear);
    }
}
