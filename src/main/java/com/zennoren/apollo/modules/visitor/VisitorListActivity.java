/*
 * Shows the signed-in user's recent visitors in a pull-to-refresh list. On start it reads cached
 * visitors on the db thread, binds them to the adapter on the ui thread, then asks the server for
 * up to 100 visitor records. The deduplicated records are kept in mVisitorInfoList, and user
 * profiles are fetched for them in pages of 20 to build VisitorItem rows. Pulling down replaces
 * the list and the stored copy. Reaching the last row appends the next page and stores only that
 * page. Paging is tracked by comparing the number of rows shown with mTotalCount.
 */
package com.zennoren.apollo.modules.visitor;

import android.os.Bundle;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.internal.ApolloCommonFooter;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.login.common.User;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.visitor.RecentVisitorDataManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;
import com.zennoren.apollo.protocol.protobuf.profile.VisitorInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.RecentVisitor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VisitorListActivity extends TitleBarActivity {
    private static final String TAG = "VisitorListActivity";
    /**
     * Upper bound of visitor records requested from the server in one refresh.
     */
    private static final int REQUEST_VISITOR_MAX_NUM = 100;
    /**
     * User profiles are fetched in pages of this size; the full visitor list stays in
     * mVisitorInfoList.
     */
    private static final int SHOW_VISITOR_PAGE_COUNT = 20;

    /**
     * Backing list shared with visitorListAdapter; the refresh and paging callbacks modify it in
     * place so the adapter keeps seeing the same object after it is built.
     */
    private List<VisitorItem> visitorItemList = new ArrayList<VisitorItem>();
    private PullToRefreshListView visitorListView;
    private VisitorListAdapter visitorListAdapter;

    /**
     * Footer row added under the list whose state reflects whether more pages remain.
     */
    private ApolloCommonFooter mFooter;

    /**
     * Deduplicated visitor records from the last successful refresh; row i of a fetched page is
     * paired with entry beginIndx + i here to get its visit time.
     */
    private List<VisitorInfo> mVisitorInfoList = new ArrayList<VisitorInfo>();
    /**
     * Size of the filtered server list; paging stops once visitorItemList reaches it.
     */
    private int mTotalCount;

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_visitor);
        // Finds the pull-to-refresh list view by id in the layout just set.
        visitorListView = (PullToRefreshListView)getViewById(R.id.lv_visitor);

        mFooter = new ApolloCommonFooter(this);
        // The footer is added to the inner ListView, so it scrolls as the last row of the list.
        visitorListView.getRefreshableView().addFooterView(mFooter);
        // Only pull-from-start is enabled, which is why onPullUpToRefresh is left empty; more
        // pages come from the last-item listener instead.
        visitorListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // Paging is driven by scrolling the last row into view rather than by a pull-up gesture.
        visitorListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                loadMoreData();
            }
        });

        visitorListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadLastestData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onRefreshComplete(final PullToRefreshBase<ListView> refreshView) {
                // Footer shows loading while more pages remain, otherwise done.
                mFooter.switchState(hasMoreData() ? ApolloCommonFooter.FooterState.LOADING : ApolloCommonFooter.FooterState.DONE);
            }
        });

        // Cached visitors are read on the db thread, then the adapter is built on the ui thread
        // before the first network refresh.
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // The field is reassigned here on the db thread before any adapter exists; the
                // cached rows use the same id-plus-time dedup as server data.
                visitorItemList = RecentVisitorUtil.filterVisitorItemList(RecentVisitorDataManager.getInstance().getRecentVisitorsFromDB(UserManager.getInstance().getInnerId()));

                HandlerFactory.getHandler("thread_ui").post(new Runnable() {
                    @Override
                    public void run() {
                        // The adapter is created only after the cache load, so visitorListAdapter
                        // is null until this runs and the network callbacks must not fire earlier.
                        visitorListAdapter = new VisitorListAdapter(VisitorListActivity.this, visitorItemList);
                        visitorListView.setAdapter(visitorListAdapter);
                        // The first network refresh is started from here, after the adapter is
                        // attached, so its results can call notifyDataSetChanged.
                        loadLastestData();
                    }
                });

            }
        });
    }

    private void loadLastestData(){
        // Requests at most REQUEST_VISITOR_MAX_NUM records; the helper sends nothing when given a
        // null listener, but this call always passes one.
        RecentVisitorUtil.requestRecommendGames(REQUEST_VISITOR_MAX_NUM, new IResultListener<RecentVisitor.GetRecentVisitorResponseInfo>() {
            @Override
            public void onSuccess(RecentVisitor.GetRecentVisitorResponseInfo result) {
                // An empty or null response leaves the cached list untouched and just ends the refresh.
                if (result != null &&result.getVisitorInfoList() != null && result.getVisitorInfoList().size() > 0){
                    // The previous record list is discarded so indexes line up with the new server
                    // order.
                    mVisitorInfoList.clear();
                    mVisitorInfoList.addAll(RecentVisitorUtil.filterVisitorList(result.getVisitorInfoList()));

                    // Example: 30 records with 2 id-and-time duplicates give mTotalCount 28, so
                    // the first page asks for 20 profiles and hasMoreData is true afterwards.
                    mTotalCount = mVisitorInfoList.size();

                    List<FriendIdInfo> infoList = new ArrayList<FriendIdInfo>();
                    // Only the first page of profiles is requested; later pages come from
                    // loadMoreData.
                    for (int i = 0; i < mTotalCount && i < SHOW_VISITOR_PAGE_COUNT; i ++){
                        FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
                        // Each profile request asks for version 0 with the visitor's inner id.
                        builder.base_version(0);
                        builder.inner_id(mVisitorInfoList.get(i).inner_id);
                        infoList.add(builder.build());
                    }

                    // Profiles for the first page are fetched in one batch call; its result drives
                    // both the rows and the stored cache.
                    UserManager.getInstance().batchGetUserInfo(infoList, new IResultListener<List<AllUserInfo>>() {
                        @Override
                        public void onSuccess(List<AllUserInfo> result) {
                            // An empty or null profile batch keeps the cached rows and only ends
                            // the refresh spinner.
                            if (result != null && result.size() > 0){
                                // Refresh replaces the list, dropping any pages loaded earlier.
                                visitorItemList.clear();

                                AllUserInfo infoItem;
                                for (int i = 0; i < result.size(); i ++){
                                    infoItem = result.get(i);

                                    VisitorItem visitorItem = new VisitorItem();

                                    User user = new User();
                                    // Copies the profile fields that VisitorItem rows use into a
                                    // User object.
                                    user.userId = infoItem.inner_id;
                                    user.sex = infoItem.base_user_info.sex;
                                    user.nickName = infoItem.base_user_info.nick;
                                    user.headUrl = infoItem.base_user_info.head_url;
                                    user.age = infoItem.base_user_info.age;

                                    visitorItem.user = user;
                                    // Pairs result i with visitor i, which assumes the profile
                                    // batch comes back in request order and no longer than the
                                    // page; seconds become milliseconds here.
                                    visitorItem.recentVisitorTimeMillis = mVisitorInfoList.get(i).time * 1000L;

                                    visitorItemList.add(visitorItem);
                                }

                                // The filtered items are copied back into the same list object the
                                // adapter was built on.
                                List<VisitorItem> filteredList = RecentVisitorUtil.filterVisitorItemList(visitorItemList);
                                // Clearing and refilling keeps the list instance the adapter holds
                                // instead of assigning a new one.
                                visitorItemList.clear();
                                visitorItemList.addAll(filteredList);

                                //列表根据时间重新进行排序
                                Collections.sort(visitorItemList);

                                visitorListAdapter.notifyDataSetChanged();
                                // Ends the pull-down animation; the onRefreshComplete listener
                                // then sets the footer from hasMoreData.
                                visitorListView.onRefreshComplete();

                                // The database write runs on the db thread after the ui has been
                                // updated, so the screen does not wait on storage.
                                HandlerFactory.getHandler("thread_db").post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // true marks a full replacement of the stored visitors,
                                        // unlike the append in loadMoreData.
                                        RecentVisitorDataManager.getInstance().updateRecentVisitorsinDB(UserManager.getInstance().getInnerId(), visitorItemList, true);
                                    }
                                });
                            } else {
                                visitorListView.onRefreshComplete();
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errMsg) {
                            // A failed profile fetch leaves the current rows as they are and just
                            // stops the refresh.
                            visitorListView.onRefreshComplete();
                        }
                    });
                } else {
                    visitorListView.onRefreshComplete();
                }
            }

            @Override
            public void onError(int errorCode, String errorMsg) {
                // A failed visitor request also leaves the cached rows and stops the refresh.
                visitorListView.onRefreshComplete();
            }
        });
    }

    private void loadMoreData(){
        // Stops the loading state when every record already has a row, or when no refresh has
        // succeeded yet.
        if (!hasMoreData()){
            visitorListView.onRefreshComplete();
            return;
        }

        // Next page starts right after the items already shown, e.g. 20 shown means profiles 20 to
        // 39.
        final int beginIndx = visitorItemList.size();

        List<FriendIdInfo> infoList = new ArrayList<FriendIdInfo>();
        // Example: mTotalCount 45 and 40 rows shown give ids for records 40 to 44, five in all,
        // since the loop stops at mTotalCount.
        for (int i = beginIndx; i < mTotalCount && i < beginIndx + SHOW_VISITOR_PAGE_COUNT; i ++){
            FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
            builder.base_version(0);
            builder.inner_id(mVisitorInfoList.get(i).inner_id);
            infoList.add(builder.build());
        }

        // Each later page is fetched with the same batch profile call as the first one.
        UserManager.getInstance().batchGetUserInfo(infoList, new IResultListener<List<AllUserInfo>>() {
            @Override
            public void onSuccess(List<AllUserInfo> result) {
                if (result != null && result.size() > 0){
                    AllUserInfo infoItem;

                    // The new page is kept separately so only its rows are written to the database
                    // later.
                    final List<VisitorItem> tmpList = new ArrayList<VisitorItem>();
                    for (int i = 0; i < result.size(); i ++){
                        infoItem = result.get(i);

                        VisitorItem visitorItem = new VisitorItem();

                        User user = new User();
                        user.userId = infoItem.inner_id;
                        user.sex = infoItem.base_user_info.sex;
                        user.nickName = infoItem.base_user_info.nick;
                        user.headUrl = infoItem.base_user_info.head_url;
                        user.age = infoItem.base_user_info.age;

                        visitorItem.user = user;
                        // Offset by beginIndx so the time comes from the same visitor record the
                        // profile was requested for.
                        visitorItem.recentVisitorTimeMillis = mVisitorInfoList.get(beginIndx + i).time * 1000L;

                        tmpList.add(visitorItem);
                    }

                    // New rows are appended after the existing ones before the combined list is
                    // deduplicated again.
                    visitorItemList.addAll(tmpList);

                    // Filtering the whole list also drops new rows that match an older row by id
                    // and formatted time.
                    List<VisitorItem> filteredList = RecentVisitorUtil.filterVisitorItemList(visitorItemList);
                    visitorItemList.clear();
                    visitorItemList.addAll(filteredList);

                    //列表根据时间重新进行排序
                    Collections.sort(visitorItemList);

                    // The adapter is notified after the list has been refilled and sorted, so it
                    // draws the final order.
                    visitorListAdapter.notifyDataSetChanged();
                    visitorListView.onRefreshComplete();

                    // The write is posted to the db thread and uses tmpList, which holds the whole
                    // fetched page before dedup.
                    HandlerFactory.getHandler("thread_db").post(new Runnable() {
                        @Override
                        public void run() {
                            // Only the new page is stored, with false so existing rows are kept.
                            RecentVisitorDataManager.getInstance().updateRecentVisitorsinDB(UserManager.getInstance().getInnerId(), tmpList, false);
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errMsg) {
                // On a failed page fetch the rows stay as they were and the footer state is
                // refreshed by onRefreshComplete.
                visitorListView.onRefreshComplete();
            }
        });
    }

    /**
     * mTotalCount is 0 until the first successful refresh, so no paging happens before then.
     */
    private boolean hasMoreData(){
        // Compares shown rows with the deduplicated record count, so a refresh that loads 20 of 28
        // records leaves 8 for later pages.
        return visitorItemList.size() < mTotalCount;
    }
}
