/*
 * Sends the friend, blacklist, validation, punish, search and online-user requests to the server
 * and turns the answers into listener callbacks, and for some list reads it can load from the
 * local database instead. Each public operation builds a RequestInfo, wraps it in a RequestTask
 * with an anonymous RequestListener, and hands it to SocketRequest or, for addFriend only, to
 * Outbox. The friend-list and state-list paths then make a second call,
 * UserManager.batchGetUserInfo, and join the two results by inner id into FriendItem rows. Online
 * users are cached by setOnlineUserListToDatabase, which serializes each FriendItem into
 * OnlineUserDao, and read back by getOnlineUserListFromDatabase.
 */
package com.zennoren.apollo.business.friend;

import com.tencent.tdr.cupid.CupidConstants;
import com.zennoren.apollo.business.event.friend.FriendListChangeEvent;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.business.validatefriend.ValidateManager;
import com.zennoren.apollo.common.outbox.Outbox;
import com.zennoren.apollo.common.socket.SocketRequest;
import com.zennoren.apollo.common.socket.SocketRequest.RequestListener;
import com.zennoren.apollo.common.socket.model.RequestTask;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.BlackListDao;
import com.zennoren.apollo.io.database.access.FriendListDao;
import com.zennoren.apollo.io.database.access.OnlineUserDao;
import com.zennoren.apollo.io.database.model.BaseFriendModel;
import com.zennoren.apollo.io.database.model.BlackListModel;
import com.zennoren.apollo.io.database.model.FriendListModel;
import com.zennoren.apollo.io.database.model.OnlineUserModel;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.modules.configs.ConfigsSharedPreferenceManager;
import com.zennoren.apollo.modules.friend.FriendItem;
import com.zennoren.apollo.modules.friendvalidate.ValidateItemInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.online.OnlineUserBaseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.AcceptFriendRequest;
import com.zennoren.apollo.protocol.request.friend.AddBlackListRequest;
import com.zennoren.apollo.protocol.request.friend.AddFriendRequest;
import com.zennoren.apollo.protocol.request.friend.DataSource;
import com.zennoren.apollo.protocol.request.friend.DeleteFriendRequest;
import com.zennoren.apollo.protocol.request.friend.GetFriendListRequest;
import com.zennoren.apollo.protocol.request.friend.GetFriendStateListRequest;
import com.zennoren.apollo.protocol.request.friend.GetValidateListRequest;
import com.zennoren.apollo.protocol.request.friend.PunishUserRequest;
import com.zennoren.apollo.protocol.request.friend.SearchFriendRequest;
import com.zennoren.apollo.protocol.request.online.QueryOnlineUserRequest;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendManager implements IFriendOperation{
	private final static String TAG = "FriendManager";

	/**
	 * One instance is created when the class loads, and the private constructor below stops any
	 * other; callers reach it through getInstance as an IFriendOperation.
	 */
	public static IFriendOperation instance = new FriendManager();
	public static IFriendOperation getInstance() {
		return instance;
	}
	
	private FriendManager() {};
	
	/**
	 * Unlike the other operations, this task goes to Outbox.putIn rather than SocketRequest.send.
	 * Both callbacks check for a null listener, so a caller may pass null here and still send the
	 * request.
	 */
	public void addFriend(final long innerId, final IResultListener<Integer> resultListener) {
		AddFriendRequest.RequestInfo requestInfo = new AddFriendRequest.RequestInfo(innerId);
		RequestTask<AddFriendRequest.RequestInfo, AddFriendRequest.ResponseInfo> addFriendTask = new RequestTask<AddFriendRequest.RequestInfo, AddFriendRequest.ResponseInfo>(
				AddFriendRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<AddFriendRequest.ResponseInfo>() {

					@Override
					public void onSuccess(AddFriendRequest.ResponseInfo responseInfo) {
						if (null != resultListener) {
							// The server's new relation type for this user is passed on as the
							// Integer result.
							resultListener.onSuccess(responseInfo.newFriendType);
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						if (null != resultListener) {
							resultListener.onError(errorCode, errorMessage);
						}
					}
				});
		
		Outbox.getInstance().putIn(addFriendTask);
	}

	/**
	 * A successful delete posts FriendListChangeEvent before the listener is told, so subscribers
	 * can refresh while the caller handles the result.
	 */
	public void deleteFriend(final long innerId, final IResultListener<Integer> resultListener) {
		DeleteFriendRequest.RequestInfo requestInfo = new DeleteFriendRequest.RequestInfo(innerId);
		RequestTask<DeleteFriendRequest.RequestInfo, DeleteFriendRequest.ResponseInfo> deleteFriendTask = new RequestTask<DeleteFriendRequest.RequestInfo, DeleteFriendRequest.ResponseInfo>(
				DeleteFriendRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<DeleteFriendRequest.ResponseInfo>() {

					@Override
					public void onSuccess(DeleteFriendRequest.ResponseInfo responseInfo) {
						EventBus.getDefault().post(new FriendListChangeEvent());
						// The listener gets the relation type the server reports after the delete.
						resultListener.onSuccess(responseInfo.newFriendType);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						//如果后台返回非好友此错误码 则发送EVENT
						if(errorCode == CupidConstants.NO_RELATION_EXIST){
							// When the server reports that no relation exists, the friend list is
							// refreshed through the event but the listener receives neither
							// onSuccess nor onError. For every other code only onError is called
							// and no event is posted.
							EventBus.getDefault().post(new FriendListChangeEvent());
						}else{
							resultListener.onError(errorCode, errorMessage);
						}
					}
				});
		
		SocketRequest.getInstance().send(deleteFriendTask);
	}
	
	/**
	 * On success the matching received greeting, if one is stored, is marked as handled in the
	 * validation database. Then the listener is called and only after that the list-change event
	 * is posted, which is the reverse of the order in deleteFriend.
	 */
	public void acceptFriend(final long innerId, final IResultListener<AcceptFriendRequest.ResponseInfo> resultListener) {
		AcceptFriendRequest.RequestInfo requestInfo = new AcceptFriendRequest.RequestInfo(innerId);
		RequestTask<AcceptFriendRequest.RequestInfo, AcceptFriendRequest.ResponseInfo> acceptFriendTask = new RequestTask<AcceptFriendRequest.RequestInfo, AcceptFriendRequest.ResponseInfo>(
				AcceptFriendRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<AcceptFriendRequest.ResponseInfo>() {

					@Override
					public void onSuccess(AcceptFriendRequest.ResponseInfo responseInfo) {
						//更新数据库对应的状态为已经处理
						ReceivedGreetModel modelItem = ValidateManager.getInstance().getReceivedGreetModelById(innerId);
						if(null != modelItem){
							// Setting isHandled to 1 and saving it through
							// updateValidateListinDataBase keeps the stored greeting from showing
							// as pending after it has been accepted.
							modelItem.isHandled = 1;
							ValidateItemInfo itemInfo = new ValidateItemInfo(modelItem);
							List<ValidateItemInfo> itemList = new ArrayList<ValidateItemInfo>();
							itemList.add(itemInfo);
							ValidateManager.getInstance().updateValidateListinDataBase(itemList, false);
						}
						
						resultListener.onSuccess(responseInfo);
						EventBus.getDefault().post(new FriendListChangeEvent());
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						//此处针对已是好友的情况，返回成功值
						if(errorCode == CupidConstants.RELATION_EXIST){
							// An "already friends" error is handled as a success. The listener
							// then receives a null response, and the greeting is still marked
							// handled and the event still posted, so callers must allow a null
							// ResponseInfo.
							onSuccess(null);
						}else{
							resultListener.onError(errorCode, errorMessage);
						}
					}
				});
		
		SocketRequest.getInstance().send(acceptFriendTask);
	}
	
	@Override
	public void addBlackList(final long innerId, final IResultListener<Integer> resultListener) {
		AddBlackListRequest.PullRequestInfo requestInfo = new AddBlackListRequest.PullRequestInfo(innerId);
		RequestTask<AddBlackListRequest.PullRequestInfo, AddBlackListRequest.PullResponseInfo> addBlaskListTask = new RequestTask<AddBlackListRequest.PullRequestInfo, AddBlackListRequest.PullResponseInfo>(
				AddBlackListRequest.PullResponseInfo.class.getName(), requestInfo, new RequestListener<AddBlackListRequest.PullResponseInfo>() {

					@Override
					public void onSuccess(AddBlackListRequest.PullResponseInfo responseInfo) {
						// Only newFriendType is taken from the response; the rest of
						// PullResponseInfo is not passed on.
						resultListener.onSuccess(responseInfo.newFriendType);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(addBlaskListTask);
	}

	@Override
	public void removeBlackList(final long innerId, final IResultListener<Integer> resultListener) {
		// Removal reuses the AddBlackListRequest container, with its RemoveRequest and
		// RemoveResponse types, and reports the resulting relation type in the same way as
		// addBlackList.
		AddBlackListRequest.RemoveRequest requestInfo = new AddBlackListRequest.RemoveRequest(innerId);
		RequestTask<AddBlackListRequest.RemoveRequest, AddBlackListRequest.RemoveResponse> removeBlackListTask = new RequestTask<AddBlackListRequest.RemoveRequest, AddBlackListRequest.RemoveResponse>(
				AddBlackListRequest.RemoveResponse.class.getName(), requestInfo, new RequestListener<AddBlackListRequest.RemoveResponse>() {

					@Override
					public void onSuccess(AddBlackListRequest.RemoveResponse responseInfo) {
						resultListener.onSuccess(responseInfo.newFriendType);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(removeBlackListTask);		
	}

	@Override
	public void getFriendList(GetFriendListRequest.Parameter parameter, IResultListener<GetFriendListResult> resultListener) {
		// Only the Net and DataBase sources are handled; any other dataSource value returns
		// without calling the listener.
		if(parameter.dataSource == DataSource.Net){
			getFriendListFromNet(parameter, resultListener);
		}else if(parameter.dataSource == DataSource.DataBase){
			getFriendListFromDatabase(parameter, resultListener);
		}		
	}
	
	/**
	 * The request runs in two steps. The friend-list response gives only ids, type and timestamp,
	 * so a batch user-info request is sent for those ids, and the profile fields are merged in
	 * once it answers. The listener is called once, from the inner callback or from the empty
	 * branch.
	 */
	public void getFriendListFromNet(final GetFriendListRequest.Parameter parameter, final IResultListener<GetFriendListResult> resultListener) {
		
		GetFriendListRequest.RequestInfo requestInfo = new GetFriendListRequest.RequestInfo(parameter);
		RequestTask<GetFriendListRequest.RequestInfo, GetFriendListRequest.ResponseInfo> getFriendListTask = new RequestTask<GetFriendListRequest.RequestInfo, GetFriendListRequest.ResponseInfo>(
				GetFriendListRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<GetFriendListRequest.ResponseInfo>() {

					@Override
					public void onSuccess(final GetFriendListRequest.ResponseInfo responseInfo) {
						if(null != responseInfo && responseInfo.friendInfoList != null && responseInfo.friendInfoList.size() > 0){
							final List<FriendInfo> friendInfoList = responseInfo.friendInfoList;
							List<FriendIdInfo> friendIdInfoList = new ArrayList<FriendIdInfo>();
							
							// Every id is requested with base_version 0. The result gets its
							// paging fields (totalNumber, latestVersion, hasMore) from the first
							// response, not from the user-info answer.
							for(int i = 0; i < friendInfoList.size(); i++){
								FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
								builder.base_version(0);
								builder.inner_id(friendInfoList.get(i).inner_id);
								friendIdInfoList.add(builder.build());
							}
							UserManager.getInstance().batchGetUserInfo(friendIdInfoList, new IResultListener<List<AllUserInfo>>() {
								
								@Override
								public void onSuccess(List<AllUserInfo> allUserInfoList) {
									GetFriendListResult friendListResult = new GetFriendListResult();
									friendListResult.totalNumber = responseInfo.totalNumber;
									friendListResult.latestVersion = responseInfo.latestVersion;
									friendListResult.hasMore = responseInfo.hasMore;
									
									List<FriendItem> friendItemList = new ArrayList<FriendItem>();
									for(int i = 0; i < friendInfoList.size(); i++){
										FriendItem friendItem = new FriendItem();
										friendItem.userId = friendInfoList.get(i).inner_id;
										
										// Each friend is matched to its profile by inner id. A
										// friend with no returned profile is left out, so
										// friendItemList can be shorter than the server list. For
										// example, 3 friend ids with 2 profiles returned give 2
										// items while totalNumber stays as the server sent it.
										AllUserInfo allUserInfo = getAllUserInfo(friendInfoList.get(i).inner_id, allUserInfoList);
										if(allUserInfo != null){
											friendItem.name = allUserInfo.base_user_info.nick;
											friendItem.url = allUserInfo.base_user_info.head_url;
											friendItem.friendType = friendInfoList.get(i).type;
											friendItem.timeStamp = friendInfoList.get(i).timestamp;
											friendItem.sex = allUserInfo.base_user_info.sex;
											friendItem.age = allUserInfo.base_user_info.age;
											friendItem.province = allUserInfo.base_user_info.province;
											friendItem.country = allUserInfo.base_user_info.country;
											friendItem.city = allUserInfo.base_user_info.city;
											
											friendItemList.add(friendItem);
										}
									}
									friendListResult.friendItemList = friendItemList;
									resultListener.onSuccess(friendListResult);									
								}
								
								@Override
								public void onError(int errorCode, String errorMessage) {
									resultListener.onError(errorCode, errorMessage);
								}
							});
						

						}else{
							// A null response or an empty friend list gives an empty result with
							// hasMore false. latestVersion is 0 only when the whole response is
							// null; otherwise the server's version is kept even though no friends
							// came back.
							GetFriendListResult friendListResult = GetFriendListResult.empty();
							friendListResult.hasMore = false;
							friendListResult.latestVersion = (null == responseInfo) ? 0 : responseInfo.latestVersion;
							resultListener.onSuccess(friendListResult);
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(getFriendListTask);
	}
	
	private void getFriendListFromDatabase(final GetFriendListRequest.Parameter parameter, final IResultListener<GetFriendListResult> resultListener) {
		// The friendType value picks the table: the black type reads BlackListDao and the friend
		// type reads FriendListDao. Any other type returns without calling the listener. Both
		// queries run on the caller's thread.
		if(parameter.friendType == FriendType.kTypeBlack.getValue()){
			BlackListDao blackListDao = new BlackListDao();
			List<BlackListModel> blackListModels = blackListDao.queryAll();
			handleFriendListResult(blackListModels, resultListener);
		}else if(parameter.friendType == FriendType.kTypeFriend.getValue()){
			FriendListDao friendListDao = new FriendListDao();
			List<FriendListModel> friendListModels = friendListDao.queryAll();
			handleFriendListResult(friendListModels, resultListener);
		}
	}


	@Override
	public void getFriendStateList(GetFriendStateListRequest.Parameter parameter, IResultListener<GetFriendListResult> resultListener) {
		// This dispatches the same way as getFriendList, and any other dataSource also gives no
		// callback.
		if(parameter.dataSource == DataSource.Net){
			getFriendStateListFromNet(parameter, resultListener);
		}else if(parameter.dataSource == DataSource.DataBase){
			getFriendStateListFromDatabase(parameter, resultListener);
		}
	}
	
	
	/**
	 * This follows the same two-step flow as getFriendListFromNet. It also saves the donation
	 * limits from the response and copies each friend's online and donate state into its item.
	 */
	private void getFriendStateListFromNet(final GetFriendStateListRequest.Parameter parameter, final IResultListener<GetFriendListResult> resultListener) {
		GetFriendStateListRequest.RequestInfo requestInfo = new GetFriendStateListRequest.RequestInfo(parameter);
		RequestTask<GetFriendStateListRequest.RequestInfo, GetFriendStateListRequest.ResponseInfo> getFriendListTask = new RequestTask<GetFriendStateListRequest.RequestInfo, GetFriendStateListRequest.ResponseInfo>(
				GetFriendStateListRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<GetFriendStateListRequest.ResponseInfo>() {

					@Override
					public void onSuccess(final GetFriendStateListRequest.ResponseInfo responseInfo) {
						
						// Each donation value is written to preferences only when it is greater
						// than zero, so a zero or missing value from the server leaves the earlier
						// stored number unchanged.
						if(null != responseInfo){
							//捐赠相关的信息处理 本地存储
							if(responseInfo.donateGamecoinNum > 0 )
								ConfigsSharedPreferenceManager.getInstance().setInt("key_donate_gamecoin_num", responseInfo.donateGamecoinNum);
							if(responseInfo.donateLimitedNum > 0)
								ConfigsSharedPreferenceManager.getInstance().setInt("key_donate_limitnum", responseInfo.donateLimitedNum);
							if(responseInfo.acceptDonateLimitedNum > 0)
								ConfigsSharedPreferenceManager.getInstance().setInt("key_acceptdonate_limitnum", responseInfo.acceptDonateLimitedNum);
						}
								
						if(null != responseInfo && responseInfo.friendInfoList != null && responseInfo.friendInfoList.size() > 0){
							final List<FriendInfo> friendInfoList = responseInfo.friendInfoList;
							List<FriendIdInfo> friendIdInfoList = new ArrayList<FriendIdInfo>();
							
							for(int i = 0; i < friendInfoList.size(); i++){
								FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
								builder.base_version(0);
								builder.inner_id(friendInfoList.get(i).inner_id);
								friendIdInfoList.add(builder.build());
							}
							UserManager.getInstance().batchGetUserInfo(friendIdInfoList, new IResultListener<List<AllUserInfo>>() {
								
								@Override
								public void onSuccess(List<AllUserInfo> allUserInfoList) {
									GetFriendListResult friendListResult = new GetFriendListResult();
									friendListResult.totalNumber = responseInfo.totalNumber;
									friendListResult.latestVersion = responseInfo.latestVersion;
									friendListResult.hasMore = responseInfo.hasMore;
									
									List<FriendItem> friendItemList = new ArrayList<FriendItem>();
									for(int i = 0; i < friendInfoList.size(); i++){
										FriendItem friendItem = new FriendItem();
										friendItem.userId = friendInfoList.get(i).inner_id;
										//在线状态信息
										friendItem.onlineState = friendInfoList.get(i).online_state;
										friendItem.donateState = friendInfoList.get(i).donate_state;
										
										AllUserInfo allUserInfo = getAllUserInfo(friendInfoList.get(i).inner_id, allUserInfoList);
										if(allUserInfo != null){
											friendItem.name = allUserInfo.base_user_info.nick;
											friendItem.url = allUserInfo.base_user_info.head_url;
											friendItem.friendType = friendInfoList.get(i).type;
											friendItem.timeStamp = friendInfoList.get(i).timestamp;
											friendItem.sex = allUserInfo.base_user_info.sex;
											friendItem.age = allUserInfo.base_user_info.age;
											friendItem.province = allUserInfo.base_user_info.province;
											friendItem.city = allUserInfo.base_user_info.city;
											friendItem.country = allUserInfo.base_user_info.country;
											
											friendItemList.add(friendItem);
										}
									}
									friendListResult.friendItemList = friendItemList;
									resultListener.onSuccess(friendListResult);
									
									
								}
								
								@Override
								public void onError(int errorCode, String errorMessage) {
									resultListener.onError(errorCode, errorMessage);
								}
							});						
							
		
						}else{
							// The empty branch behaves as in getFriendListFromNet. The donation
							// values above have already been saved even when no friends are
							// returned.
							GetFriendListResult friendListResult = GetFriendListResult.empty();
							friendListResult.hasMore = false;
							friendListResult.latestVersion = (null == responseInfo) ? 0 : responseInfo.latestVersion;
							resultListener.onSuccess(friendListResult);
						}
						
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(getFriendListTask);
	}

	
	/**
	 * The database path has no type or paging filter: it always returns every row of the friend
	 * table.
	 */
	private void getFriendStateListFromDatabase(final GetFriendStateListRequest.Parameter parameter, final IResultListener<GetFriendListResult> resultListener) {
		FriendListDao friendListDao = new FriendListDao();
		List<FriendListModel> friendListModels = friendListDao.queryAll();
		handleFriendListResult(friendListModels, resultListener);
	}
	
	/**
	 * This converts stored rows of either friend table into FriendItems through
	 * parseFromFriendModel. Only friendItemList is filled, so totalNumber, latestVersion and
	 * hasMore keep whatever defaults GetFriendListResult has. A null or empty list gives
	 * GetFriendListResult.empty().
	 */
	private <T extends BaseFriendModel> void handleFriendListResult(List<T> list, final IResultListener<GetFriendListResult> resultListener) {
		if(list != null && list.size() > 0){
			List<FriendItem> friendItemList = new ArrayList<FriendItem>();
			for(int i = 0; i < list.size(); i++){
				FriendItem friendItem = FriendItem.parseFromFriendModel(list.get(i));
				friendItemList.add(friendItem);
			}
			GetFriendListResult friendListResult = new GetFriendListResult();
			friendListResult.friendItemList = friendItemList;
			resultListener.onSuccess(friendListResult);

		}else{
			resultListener.onSuccess(GetFriendListResult.empty());
		}
	}


	/**
	 * 根据用户ID,在用户信息列表中查找对应 的用户信息
	 */
	private AllUserInfo getAllUserInfo(long userId, List<AllUserInfo> allUserInfoList) {
		// This is a linear scan that returns the first profile whose inner_id equals userId, or
		// null. Called once per friend, a join costs friends times profiles comparisons, for
		// example 50 × 50 = 2500 for a full page.
		for(int i = 0; i < allUserInfoList.size(); i++){
			if(userId == allUserInfoList.get(i).inner_id){
				return allUserInfoList.get(i);
			}
		}
		return null;
	}
	
	@Override
	public void getValidateFriendList(long timeStamp, int numberToRequest, final IResultListener<GetValidateListRequest.ResponseInfo> resultListener){
		// The timestamp and count are passed to the server unchanged, and the raw ResponseInfo
		// goes back to the listener with no local processing.
		GetValidateListRequest.RequestInfo requestInfo = new GetValidateListRequest.RequestInfo(timeStamp, numberToRequest);
		RequestTask<GetValidateListRequest.RequestInfo, GetValidateListRequest.ResponseInfo> requestTask = new RequestTask<GetValidateListRequest.RequestInfo, GetValidateListRequest.ResponseInfo>(
				GetValidateListRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<GetValidateListRequest.ResponseInfo>() {

					@Override
					public void onSuccess(GetValidateListRequest.ResponseInfo responseInfo) {
						resultListener.onSuccess(responseInfo);
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(requestTask);
	}
	
	@Override
	public void punishUser(long userId, int pkType, int matchId, int game_id, final IResultListener<PunishUserRequest.ResponseInfo> resultListener) {
		// The user, match type, match id and game id are forwarded as given, and the response is
		// passed through as it is.
		PunishUserRequest.RequestInfo requestInfo = new PunishUserRequest.RequestInfo(userId, pkType, matchId, game_id);
		RequestTask<PunishUserRequest.RequestInfo, PunishUserRequest.ResponseInfo> requestTask = new RequestTask<PunishUserRequest.RequestInfo, PunishUserRequest.ResponseInfo>(
				PunishUserRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<PunishUserRequest.ResponseInfo>() {
					@Override
					public void onSuccess(PunishUserRequest.ResponseInfo responseInfo) {
						resultListener.onSuccess(responseInfo);
					}
					
					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		SocketRequest.getInstance().send(requestTask);
	}

	@Override
	public void searchFriend(String userId, final IResultListener<SearchFriendRequest.ResponseInfo> resultListener) {
		// The search key is a String, unlike the long inner ids used by the other operations. The
		// server's response is returned unchanged.
		SearchFriendRequest.RequestInfo requestInfo = new SearchFriendRequest.RequestInfo(userId);
		RequestTask<SearchFriendRequest.RequestInfo, SearchFriendRequest.ResponseInfo> requestTask = new RequestTask<SearchFriendRequest.RequestInfo, SearchFriendRequest.ResponseInfo>(
				SearchFriendRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<SearchFriendRequest.ResponseInfo>() {
					@Override
					public void onSuccess(SearchFriendRequest.ResponseInfo responseInfo) {
						resultListener.onSuccess(responseInfo);
					}
					
					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		SocketRequest.getInstance().send(requestTask);
	}

	@Override
	public void getOnlineUserList(boolean isDB, int maxOnlineUserNum, IResultListener<GetFriendListResult> resultListener) {
		// A null listener stops the call at once, so no request is sent and the database is not
		// read.
		if(null == resultListener){
			return;
		}
		if(isDB){
			getOnlineUserListFromDatabase(resultListener);
		}else{
			getOnlineUserListFromNet(maxOnlineUserNum, resultListener);
		}
	}
	
	private void getOnlineUserListFromNet(int maxOnlineUserNum, final IResultListener<GetFriendListResult> resultListener) {
		// A limit of zero or less returns without sending anything and without calling the
		// listener.
		if(maxOnlineUserNum <= 0){	
			return;
		}
		
		QueryOnlineUserRequest.RequestInfo requestInfo = new QueryOnlineUserRequest.RequestInfo(maxOnlineUserNum);
		RequestTask<QueryOnlineUserRequest.RequestInfo, QueryOnlineUserRequest.ResponseInfo> queryOnlineUserListTask = new RequestTask<QueryOnlineUserRequest.RequestInfo, QueryOnlineUserRequest.ResponseInfo>(
				QueryOnlineUserRequest.ResponseInfo.class.getName(), requestInfo, new RequestListener<QueryOnlineUserRequest.ResponseInfo>() {

					@Override
					public void onSuccess(final QueryOnlineUserRequest.ResponseInfo responseInfo) {
						// Profiles come embedded in each OnlineUserBaseInfo, so no second
						// user-info request is needed. Entries whose user_info is null are
						// skipped, and friendType and timeStamp are not set on these items.
						if(null != responseInfo && responseInfo.mOnlineUserInfoList != null && responseInfo.mOnlineUserInfoList.size() > 0){
							GetFriendListResult friendListResult = new GetFriendListResult();								
							List<FriendItem> friendItemList = new ArrayList<FriendItem>();
							for(int i = 0; i < responseInfo.mOnlineUserInfoList.size(); i++){
								FriendItem friendItem = new FriendItem();
								
								OnlineUserBaseInfo onlineUserBaseInfoItem = responseInfo.mOnlineUserInfoList.get(i);
								friendItem.userId = onlineUserBaseInfoItem.inner_id;
								friendItem.onlineState = onlineUserBaseInfoItem.online_state;

								AllUserInfo allUserInfo = onlineUserBaseInfoItem.user_info;
								if(allUserInfo != null){
									friendItem.name = allUserInfo.base_user_info.nick;
									friendItem.url = allUserInfo.base_user_info.head_url;
									friendItem.sex = allUserInfo.base_user_info.sex;
									friendItem.age = allUserInfo.base_user_info.age;
									friendItem.province = allUserInfo.base_user_info.province;
									friendItem.city = allUserInfo.base_user_info.city;
									friendItem.country = allUserInfo.base_user_info.country;
									// newState takes is_new_register from the profile; only this
									// online-user path fills it.
									friendItem.newState = allUserInfo.is_new_register;
									
									friendItemList.add(friendItem);
								}
							}
							friendListResult.friendItemList = friendItemList;
							resultListener.onSuccess(friendListResult);
						}else{
							// An empty or null answer gives an empty result with hasMore false.
							// latestVersion is not set on this path.
							GetFriendListResult friendListResult = GetFriendListResult.empty();
							friendListResult.hasMore = false;							
							resultListener.onSuccess(friendListResult);
						}
					}

					@Override
					public void onError(int errorCode, String errorMessage) {
						resultListener.onError(errorCode, errorMessage);
					}
				});
		
		SocketRequest.getInstance().send(queryOnlineUserListTask);
	}
	
	/**
	 * This is static and separate from the fetch, so a caller must pass the result of
	 * getOnlineUserList to it to refresh the cache. A null or empty result is ignored and leaves
	 * the stored rows in place.
	 */
	public static void setOnlineUserListToDatabase(final GetFriendListResult onlineUserResult) {
		if(onlineUserResult != null && onlineUserResult.friendItemList != null && onlineUserResult.friendItemList.size() > 0){
			// The write is posted to the handler named "thread_db" and runs later, so the caller's
			// thread does not wait for the database work.
			HandlerFactory.getHandler("thread_db").post(new Runnable() {
				@Override
				public void run() {
					OnlineUserDao onlineUserDao = new OnlineUserDao();
					// All stored rows are deleted before the insert, so the table holds only the
					// latest snapshot rather than a merge with earlier ones.
					onlineUserDao.deleteAll();
					int size = onlineUserResult.friendItemList.size();
					List<OnlineUserModel> modelList = new ArrayList<OnlineUserModel>();
					for (int i = 0; i < size; i++) {
						FriendItem friendItem = onlineUserResult.friendItemList.get(i);
						OnlineUserModel modelItem = new OnlineUserModel();
						// The whole FriendItem is stored as a serialized byte array, and innerId
						// is kept beside it. getOnlineUserListFromDatabase restores the item from
						// these bytes, so FriendItem must stay serializable in a form older rows
						// can still be read from.
						modelItem.data = SerializableUtil.toByteArray(friendItem);
						modelItem.innerId = friendItem.userId;
						modelList.add(modelItem);
					}
					onlineUserDao.insertOrUpdateAll(modelList);
				}
			});
		}
	}
	
	/**
	 * This reads on the caller's thread and restores each item from its bytes. Rows that come back
	 * as null are skipped, so the result can have fewer items than the table has rows. An empty
	 * table gives GetFriendListResult.empty().
	 */
	private void getOnlineUserListFromDatabase(IResultListener<GetFriendListResult> resultListener){
		OnlineUserDao onlineUserDao = new OnlineUserDao();
		List<OnlineUserModel> modelList = onlineUserDao.queryAll();
		if(modelList != null && modelList.size() > 0){
			List<FriendItem> friendItemList = new ArrayList<FriendItem>();
			for(int i = 0; i < modelList.size(); i++){
				FriendItem friendItem = (FriendItem) SerializableUtil.toObject(modelList.get(i).data);
				if (null != friendItem) {
					friendItemList.add(friendItem);
				}
			}
			GetFriendListResult friendListResult = new GetFriendListResult();
			friendListResult.friendItemList = friendItemList;
			resultListener.onSuccess(friendListResult);

		}else{
			resultListener.onSuccess(GetFriendListResult.empty());
		}
	}
}
