/*
 * Shows the online users, with no header row and no paging. initData shows the list that
 * getOnlineUserList returns for true and 0, then calls refreshData. refreshData requests with
 * false and REQUEST_NUM and writes the result with setOnlineUserListToDatabase. Each successful
 * refresh replaces the whole list through handleGetFriendListResult.
 */
package com.zennoren.apollo.modules.friend;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.protocol.request.IResultListener;

public class OnlineUserListFragment extends FriendListFragment {

    /**
     * Count passed to getOnlineUserList on every refresh.
     */
    private static final int REQUEST_NUM = 30;

    public OnlineUserListFragment() {
        super();
    }

    private View headerView;

    @Override
    protected View createHeader() {
        return null;
    }

    @Override
    protected boolean onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Delegates to the base, which returns false, so tapping any row opens that user's
        // profile.
        return super.onItemClick(parent, view, position, id);
    }

    @Override
    protected void refreshData() {
        showTitleBarLoading();
        FriendManager.getInstance().getOnlineUserList(false, REQUEST_NUM, new IResultListener<GetFriendListResult>() {

            @Override
            public void onSuccess(GetFriendListResult result) {
                dismissTitleBarLoading();
                // The screen update is posted before the result is stored through
                // setOnlineUserListToDatabase.
                handleGetFriendListResult(result);
                FriendManager.setOnlineUserListToDatabase(result);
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
        // There is nothing to page, so a pull-up only ends the spinner.
        refreshComplete();
    }

    @Override
    protected void initData() {
        showTitleBarLoading();
        // The cached list comes first. refreshData follows on success and on error alike, so a
        // server request always runs.
        FriendManager.getInstance().getOnlineUserList(true, 0, new IResultListener<GetFriendListResult>() {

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
    }

    @Override
    protected int getType() {
        return TYPE_ONLINEUSER;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The fragment is being shown again after a hide, and no onResume is called in that case.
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
     * Refreshes from the server on each resume or reshow. Exceptions are printed and not rethrown.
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
    }

}
