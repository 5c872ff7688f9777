/*
 * Shows the user's own friends, with a first row that leads to the friend-request screen and
 * carries an unread badge. initData shows the list cached in the database, then refreshData
 * fetches it from the server. Server results are written to the database through FriendListDao,
 * and their version is kept in shared preferences under key_fan_version, which initData reads back
 * into latestVersion. The fragment registers with EventBus in initData and unregisters in
 * onDestroy. A FriendListChangeEvent triggers a refresh, and a ReceivedGreetListEvent updates the
 * badge.
 */
package com.zennoren.apollo.modules.friend;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.syrenor.common.view.RoundImageView;
import com.zennoren.apollo.R;
import com.zennoren.apollo.business.event.friend.FriendListChangeEvent;
import com.zennoren.apollo.business.event.friend.ReceivedGreetListEvent;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.io.database.access.FriendListDao;
import com.zennoren.apollo.io.database.model.FriendListModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.friendvalidate.ValidateListActivity;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetFriendStateListRequest;

import de.greenrobot.event.EventBus;

public class MyFriendListFragment extends FriendListFragment {

    /**
     * Local friend table. replaceFriendList clears and rewrites it; saveFriendList adds to it.
     */
    private FriendListDao friendListDao = new FriendListDao();
    /**
     * Kept so that onItemClick can recognize header clicks by identity and refreshUnread can
     * update the badge later.
     */
    private View headerView;

    public MyFriendListFragment() {
        super();
    }

    @Override
    protected View createHeader() {
        // Reuses the friend row layout as the header and hides the parts that describe a user. The
        // badge is shown only when the unread request count is above 0.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_friend_item, null);
        RoundImageView avatarImage = (RoundImageView) headerView.findViewById(R.id.head);
        avatarImage.setImageResource(R.drawable.icon_tianjia);
        TextView nameText = (TextView) headerView.findViewById(R.id.name);
        nameText.setText("好友请求");
        headerView.findViewById(R.id.user_info).setVisibility(View.GONE);
        headerView.findViewById(R.id.onlinestate).setVisibility(View.GONE);
        headerView.findViewById(R.id.arrow).setVisibility(View.VISIBLE);

        //未读消息
        headerView.findViewById(R.id.unread_num_container).setVisibility(ValidateManager.getInstance().getUnreadValidateFriendCount() > 0 ? View.VISIBLE : View.GONE);
        ((TextView) headerView.findViewById(R.id.unread_num_text)).setText(ValidateManager.getInstance().getUnreadValidateFriendCount() + "");
        return headerView;
    }

    @Override
    protected boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The header row is matched by view identity. Returning true stops the base class from
        // opening a profile.
        if (view == headerView) {
            Intent intent = new Intent(getActivity(), ValidateListActivity.class);
            startActivity(intent);
            return true;
        } else {
            return super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    protected void refreshData() {
        showTitleBarLoading();
        // friendParameter(0L) is the server request; initData uses databaseFriendParameter for the
        // cached copy.
        FriendManager.getInstance().getFriendStateList(GetFriendStateListRequest.Parameter.friendParameter(0L),
                new IResultListener<GetFriendListResult>() {

                    @Override
                    public void onSuccess(GetFriendListResult result) {
                        dismissTitleBarLoading();
                        // Runs before handleGetFriendListResult updates latestVersion, so the
                        // server version is compared with the previously known one. That update is
                        // posted to the main thread, so it lands after this call in any case.
                        replaceFriendList(result);
                        handleGetFriendListResult(result);
                        // Stored so that the next initData starts from this version.
                        SharedPreferenceManager.getInstance().setLong("key_fan_version", result.latestVersion);
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissTitleBarLoading();
                        refreshComplete();
                    }
                });
    }

    @Override
    protected void loadMoreData() {
        showTitleBarLoading();
        // Same request as refreshData, but the page is appended to the list and inserted into the
        // database without clearing the table first.
        FriendManager.getInstance().getFriendStateList(GetFriendStateListRequest.Parameter.friendParameter(0L),
                new IResultListener<GetFriendListResult>() {

                    @Override
                    public void onSuccess(final GetFriendListResult result) {
                        dismissTitleBarLoading();
                        saveFriendList(result);
                        minTimestamp = getMinTimestamp(result.friendItemList);
                        uiHandler.post(new Runnable() {

                            @Override
                            public void run() {
                                friendItemList.addAll(result.friendItemList);
                                friendListAdapter.notifyDataSetChanged();
                                pullToRefreshListView.onRefreshComplete();
                            }
                        });
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissTitleBarLoading();
                        refreshComplete();
                    }
                });
    }

    @Override
    protected void initData() {
        showTitleBarLoading();
        // Read before any request, so replaceFriendList compares against the last saved version.
        latestVersion = SharedPreferenceManager.getInstance().getLong("key_fan_version");
        // Cached friends are shown first. refreshData then runs on success and on error alike, so
        // a server fetch always follows.
        FriendManager.getInstance().getFriendStateList(GetFriendStateListRequest.Parameter.databaseFriendParameter(),
                new IResultListener<GetFriendListResult>() {

                    @Override
                    public void onSuccess(GetFriendListResult result) {
                        dismissTitleBarLoading();
                        handlerLocalFriendList(result.friendItemList);
                        refreshData();
                    }

                    @Override
                    public void onError(int errorCode, String errorMessage) {
                        dismissTitleBarLoading();
                        refreshData();
                    }
                });
        // Paired with the unregister call in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getType() {
        return TYPE_MYFRIENDS;
    }


    /**
     * Delivered on the posting thread; refreshData sends its list changes through uiHandler.
     */
    public void onEvent(FriendListChangeEvent event) {
        refreshData();
    }


    /**
     * Delivered on the main thread, which refreshUnread needs because it changes header views
     * directly.
     */
    public void onEventMainThread(ReceivedGreetListEvent event) {
        refreshUnread();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            doOnResume();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        doOnResume();
    }

    /**
     * Reloads from the server and updates the badge. On first display this runs alongside the
     * refresh that initData starts. Exceptions are printed and not rethrown.
     */
    private void doOnResume() {
        try {
            refreshData();
            refreshUnread();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void refreshUnread() {
        try {
            // headerView is set only after createHeader has run in onCreateView.
            if (headerView != null) {
                headerView.findViewById(R.id.unread_num_container).setVisibility(ValidateManager.getInstance().getUnreadValidateFriendCount() > 0 ? View.VISIBLE : View.GONE);
                ((TextView) headerView.findViewById(R.id.unread_num_text)).setText(ValidateManager.getInstance().getUnreadValidateFriendCount() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private void replaceFriendList(GetFriendListResult result) {
        // The table is cleared and rewritten when the server version differs from the known one or
        // no version is known. With known 5 and server 7 it is rewritten; with known 7 and server
        // 7 it is left untouched and nothing is saved.
        if (result != null && (result.latestVersion != latestVersion || latestVersion == 0)) {
            friendListDao.deleteAll();
            saveFriendList(result);
        }
    }

    private void saveFriendList(GetFriendListResult result) {
        // Null or empty lists write nothing; otherwise each item is passed to insertOrUpdate in
        // order.
        if (result != null && result.friendItemList != null && result.friendItemList.size() > 0) {
            int size = result.friendItemList.size();
            for (int i = 0; i < size; i++) {
                FriendItem friendItem = result.friendItemList.get(i);
                FriendListModel fanListModel = new FriendListModel(friendItem);
                friendListDao.insertOrUpdate(fanListModel);
            }
        }
    }


}
