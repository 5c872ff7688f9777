/*
 * Keeps a local black-list table in step with the server. initData loads the saved rows first and
 * then calls refreshData. refreshData replaces the whole table only when the server version
 * differs from latestVersion. loadMoreData adds further pages by upserting them without clearing.
 * The version is persisted in shared preferences under key_black_list_version.
 */
package com.zennoren.apollo.modules.friend;

import com.zennoren.apollo.R;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.friend.GetFriendListResult;
import com.zennoren.apollo.io.database.access.BlackListDao;
import com.zennoren.apollo.io.database.model.BlackListModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetFriendListRequest;

public class BlackListFragment extends FriendListFragment{
	private BlackListDao blackListDao = new BlackListDao();
	
	@Override
	protected void refreshData() {
		// 1: pull refresh
		FriendManager.getInstance().getFriendList(
				GetFriendListRequest.Parameter.blackParameter(latestVersion, minTimestamp, 1),
				new IResultListener<GetFriendListResult>() {

					@Override
					public void onSuccess(GetFriendListResult result) {
						replaceBlackList(result);
						handleGetFriendListResult(result);
						// Persisted so that initData starts from this version the next time.
						SharedPreferenceManager.getInstance().setLong("key_black_list_version", result.latestVersion);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						refreshComplete();
					}
				});

	}

	@Override
	protected void loadMoreData() {
		// 2: load more
		FriendManager.getInstance().getFriendList(
				GetFriendListRequest.Parameter.blackParameter(latestVersion, minTimestamp, 2), new IResultListener<GetFriendListResult>() {

					@Override
					public void onSuccess(final GetFriendListResult result) {
						// The paging value is updated before the rows are shown, so the next
						// load-more request sends the value derived from this page.
						minTimestamp = getMinTimestamp(result.friendItemList);
						saveFriendList(result);
						// Changes to the list and the adapter run inside a Runnable posted to
						// uiHandler, not in the callback itself.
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
						showToast(R.string.load_more_failed);
						refreshComplete();
					}
				});
	}

	@Override
	protected void initData() {
		// Read before the local load so that refreshData sends the version already saved.
		latestVersion = SharedPreferenceManager.getInstance().getLong("key_black_list_version");
		FriendManager.getInstance().getFriendList(GetFriendListRequest.Parameter.databaseBlackParameter(),
				new IResultListener<GetFriendListResult>() {

					@Override
					public void onSuccess(GetFriendListResult result) {
						handlerLocalFriendList(result.friendItemList);
						refreshData();
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
					}
				});

	}

	@Override
	protected int getType() {
		// 3: black list
		return 3;
	}
	
	private void replaceBlackList(GetFriendListResult result) {
	    // A matching version means the table is left as it is: a stored 7 and a received 7 skip
	    // both the delete and the insert.
	    if (result == null || result.latestVersion == latestVersion) {
	        return;
	    }
	    
	    blackListDao.deleteAll();
	    saveFriendList(result);
	}
	
	private void saveFriendList(GetFriendListResult result) {
        // A null result, a null list or an empty list writes nothing; otherwise each item is
        // upserted with five of its fields copied.
        if (result != null && result.friendItemList != null && result.friendItemList.size() > 0) {
            int size = result.friendItemList.size();
            for (int i = 0; i < size; i++) {
                FriendItem friendItem = result.friendItemList.get(i);
                BlackListModel blackListModel = new BlackListModel();
                blackListModel.timeStamp = friendItem.timeStamp;
                blackListModel.nickName = friendItem.name;
                blackListModel.innerId = friendItem.userId;
                blackListModel.friendType = friendItem.friendType;
                blackListModel.headUrl = friendItem.url;
                blackListDao.insertOrUpdate(blackListModel);
            }
        }
    }
}
