/*
 * Base fragment for the friend-type screens. It builds a pull-to-refresh list with an optional
 * header row, binds a FriendListAdapter to the shared friendItemList, and opens a profile page
 * when a row is tapped. Subclasses supply the data by implementing initData, refreshData and
 * loadMoreData, which onActivityCreated and the pull gestures call. Their results come back
 * through handleGetFriendListResult, handlerLocalFriendList or refreshComplete. Those three post
 * onto a main-looper Handler, so they may be called from any thread, and each ends the
 * pull-to-refresh spinner.
 */
package com.zennoren.apollo.modules.friend;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.modules.common.TitleBarActivity;
import com.zennoren.apollo.modules.other.OtherPersonActivity;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BaseUserInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class FriendListFragment extends Fragment {

    private static final String TAG = "FriendListFragment";

    protected PullToRefreshListView pullToRefreshListView;
    protected FriendListAdapter friendListAdapter;

    /**
     * Values a subclass returns from getType; onActivityCreated passes the value to the adapter.
     */
    public static final int TYPE_MYFRIENDS = 1;
    public static final int TYPE_ONLINEUSER = 2;
    public static final int TYPE_BLACKLIST = 3;
    protected int totalNumber;
    /**
     * Last known list version. Only a positive result version replaces it, so a result reporting 0
     * keeps the previous one.
     */
    protected long latestVersion;
    /**
     * The one list the adapter displays. It is changed in place and never reassigned, because the
     * adapter holds this same instance. Change it on the main thread and follow with
     * notifyDataSetChanged.
     */
    protected List<FriendItem> friendItemList;
    protected Handler uiHandler;
    /**
     * Starts at Long.MAX_VALUE and stays there until a non-empty page is seen, because
     * getMinTimestamp returns it unchanged for null or empty lists.
     */
    protected long minTimestamp;

    public FriendListFragment() {
        super();
        // Bound to the main looper so that network callbacks on other threads can post list and
        // view updates.
        uiHandler = new Handler(Looper.getMainLooper());
        friendItemList = new ArrayList<FriendItem>();
        latestVersion = 0;
        minTimestamp = Long.MAX_VALUE;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_friend_list, container, false);
        pullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.friend_list_view);
        // Only pull-down is enabled, so onPullUpToRefresh and loadMoreData are not reached while
        // this mode holds.
        pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);

        // Converts 2 dp to pixels with rounding: at density 3.0 this gives 6.5, cast to 6 px; at
        // density 1.5 it gives 3.5, cast to 3.
        float dividerHeight = getResources().getDisplayMetrics().density * 2 + 0.5f;
        pullToRefreshListView.getRefreshableView().setDividerHeight((int) dividerHeight);

        //添加标题头
        View headerView = createHeader();
        // The header is added here, before setAdapter runs in onActivityCreated, which older
        // Android versions require. The base createHeader returns null, so there is no header
        // unless a subclass overrides it.
        if (headerView != null) {
            pullToRefreshListView.getRefreshableView().addHeaderView(headerView);
        }
        //设置上拉，下拉刷新支持
        pullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                refreshData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                loadMoreData();
            }

            @Override
            public void onRefreshComplete(PullToRefreshBase<ListView> refreshView) {

            }
        });
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //好友列表数据适配器
        friendListAdapter = new FriendListAdapter(getActivity(), friendItemList, getType());
        pullToRefreshListView.setAdapter(friendListAdapter);

        //条目点击
        pullToRefreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ListView actualListView = (ListView) parent;
                // The subclass hook runs first; if it returns true, the default profile launch
                // below is skipped.
                boolean result = FriendListFragment.this.onItemClick(parent, view, position, id);
                if (!result) {
                    // With a header present, the ListView's adapter is a wrapper whose positions
                    // count the header, so getItem(position) still maps to the right FriendItem.
                    FriendItem friendItem = (FriendItem) actualListView.getAdapter().getItem(position);
                    // FriendItem holds only some profile fields; the remaining constructor
                    // arguments are passed as 0, an empty string or null.
                    BaseUserInfo baseUserInfo = new BaseUserInfo(friendItem.name, friendItem.sex, "",
                            friendItem.country, friendItem.province, friendItem.city, 0, 0, 0,
                            friendItem.age, 0, friendItem.url, null, null);
                    AllUserInfo allUserInfo = new AllUserInfo.Builder().base_user_info(baseUserInfo).build();
                    OtherPersonActivity.launch(getActivity(), friendItem.userId, allUserInfo);
                }
            }
        });
        // Called last so that the adapter and the click listener are in place before any data
        // arrives.
        initData();
    }

    /**
     * Hook: return a view to show above the rows, or null for no header.
     */
    protected View createHeader() {
        return null;
    }

    /**
     * Hook: return true to consume the click. The base returns false, so the profile page opens.
     */
    protected boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
        return false;
    }

    protected abstract void refreshData();

    protected abstract void loadMoreData();

    protected abstract void initData();

    protected void handleGetFriendListResult(final GetFriendListResult result) {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                // A null result only ends the spinner and redraws; the list keeps its old
                // contents.
                if(result==null){
                    if(pullToRefreshListView!=null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if(friendListAdapter!=null) {
                        friendListAdapter.notifyDataSetChanged();
                    }
                }else {
                    // When the server reports no more pages, the list is kept in pull-down-only
                    // mode, so a pull-up cannot request another page.
                    if (!result.hasMore) {
                        if(pullToRefreshListView!=null) {
                            pullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                    }
                    totalNumber = result.totalNumber;
                    if (result.latestVersion > 0) {
                        latestVersion = result.latestVersion;
                    }
                    // Computed from the new page before friendItemList is cleared. The whole list
                    // is then replaced, not appended to.
                    minTimestamp = getMinTimestamp(result.friendItemList);
                    friendItemList.clear();
                    friendItemList.addAll(result.friendItemList);
                    if(pullToRefreshListView!=null) {
                        pullToRefreshListView.onRefreshComplete();
                    }
                    if(friendListAdapter!=null) {
                        friendListAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Shows cached items by replacing the list contents. itemList must be non-null and the views
     * must exist, because unlike handleGetFriendListResult nothing here is null-checked.
     */
    protected void handlerLocalFriendList(final List<FriendItem> itemList) {
        uiHandler.post(new Runnable() {

            @Override
            public void run() {
                friendItemList.clear();
                friendItemList.addAll(itemList);
                pullToRefreshListView.onRefreshComplete();
                friendListAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Returns one less than the smallest timeStamp: for 500, 300 and 400 it finds 300 and returns
     * 299. For null or empty input it returns the current minTimestamp.
     */
    protected long getMinTimestamp(List<FriendItem> FriendItemList) {
        if (FriendItemList == null || FriendItemList.size() <= 0) {
            return minTimestamp;
        }

        long curTimestampe = FriendItemList.get(0).timeStamp;
        for (int i = 0; i < FriendItemList.size(); i++) {
            if (FriendItemList.get(i).timeStamp <= curTimestampe) {
                curTimestampe = FriendItemList.get(i).timeStamp;
            }
        }
        return curTimestampe - 1;
    }

    protected abstract int getType();

    private View createEmptyView() {
        return createTextView(R.string.empty_friend_list);
    }

    /**
     * The padding is in pixels, and the size 14 is in sp.
     */
    private TextView createTextView(int resId) {
        TextView textView = new TextView(getActivity());
        textView.setText(resId);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(14);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);
        textView.setPadding(0, 40, 0, 40);
        return textView;
    }

    /**
     * getActivity returns null once the fragment is detached, and the toast is skipped then.
     */
    protected void showToast(int resId) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), resId, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Used by the error paths. It only ends the spinner and leaves the list as it was.
     */
    protected void refreshComplete() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (pullToRefreshListView != null) {
                    pullToRefreshListView.onRefreshComplete();
                }
            }
        });
    }

    /**
     * Does nothing unless the host activity is a TitleBarActivity; dismissTitleBarLoading below
     * follows the same rule.
     */
    protected void showTitleBarLoading() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof TitleBarActivity) {
            TitleBarActivity titleBarActivity = (TitleBarActivity) activity;
            titleBarActivity.showTitleBarLoadingView();
        }
    }

    protected void dismissTitleBarLoading() {
        Activity activity = getActivity();
        if (activity != null && activity instanceof TitleBarActivity) {
            TitleBarActivity titleBarActivity = (TitleBarActivity) activity;
            titleBarActivity.dismissTitleBarLoadingView();
        }
    }


}
