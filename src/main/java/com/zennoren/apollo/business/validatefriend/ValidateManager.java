/*
 * Tracks incoming friend-validation requests using a sorted in-memory list, a ReceivedGreetModel
 * table, and stored values for the last fetch timestamp and the unread count.
 * loadLastestValidateFriend fills the list from the table if needed, then asks the server for
 * requests newer than the saved timestamp. It fetches profiles for up to 20 of them, appends and
 * sorts the results, and saves the new timestamp. onValidateFriend then upserts the rows on
 * "thread_db", raises the unread count, posts an event and shows notifications. Static helpers
 * drop duplicates, and the remaining methods read or delete table rows directly.
 */
package com.zennoren.apollo.business.validatefriend;

import android.content.Intent;
import android.util.Log;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.friend.ReceivedGreetListEvent;
import com.zennoren.apollo.business.friend.FriendManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.thread.HandlerFactory;
import com.zennoren.apollo.io.database.access.ReceivedGreetDao;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.friendvalidate.ValidateItemInfo;
import com.zennoren.apollo.modules.friendvalidate.ValidateListActivity;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;
import com.zennoren.apollo.protocol.request.IResultListener;
import com.zennoren.apollo.protocol.request.friend.GetValidateListRequest;
import com.zennoren.apollo.util.Notification;
import com.zennoren.apollo.util.TimeUtil;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class ValidateManager implements IRecycle {
    private static ValidateManager instance;
    private ValidateListActivity mGreetListActivity;
    private List<ValidateItemInfo> mReceivedValidItems ;
    private ReceivedGreetDao receivedGreetDao;
    public static final String TAG = ValidateManager.class.getSimpleName();
    public static final int COUNT_PER_PAGE = 100;
    private long mReceivedValidateFriendTimeStamp;
    /**
     * Notification text with one %s, which is filled with the sender's nickname.
     */
    private static String ReceivedContent = "%s请求添加你为好友";

    private ValidateManager() {
        mReceivedValidItems = new ArrayList<ValidateItemInfo>();
        receivedGreetDao = new ReceivedGreetDao();
    }

    public static ValidateManager getInstance() {
        if (instance == null) {
            instance = new ValidateManager();
        }
        return instance;
    }

    /**
     * True once at least 60,000 ms have passed since the time stored for this innerId. For
     * example, stored 1,000,000 and now 1,059,999 gives 59,999 and false; now 1,060,000 gives
     * true.
     */
    public boolean canAddFriendInterval(long innerId) {
        long currentTimeMillis = System.currentTimeMillis();
        long lastSendGreetTimeMillis = SharedPreferenceManager.getInstance().getLong("key_last_greet_send_" + innerId);
        long interval = currentTimeMillis - lastSendGreetTimeMillis;
        return interval >= 60 * 1000;
    }

    public void loadLastestValidateFriend() {
        // The saved timestamp is read first, so the server request always starts from the last
        // persisted value.
        mReceivedValidateFriendTimeStamp = getValidTimeStamp_Receive();
        // A non-empty list means the table was already loaded, so it goes straight to the network.
        // Otherwise the list is replaced from the table on the database thread, sorted, and the
        // request starts from that thread.
        if (mReceivedValidItems.size() > 0) {
            requestLastestReceivedValids();
        } else {
            HandlerFactory.getHandler("thread_db").post(new Runnable() {
                @Override
                public void run() {
                    //获得之前保存在数据库中的
                    mReceivedValidItems = getReceivedGreetList();
                    Collections.sort(mReceivedValidItems);
                    requestLastestReceivedValids();
                }
            });
        }
    }

    private void requestLastestReceivedValids() {
        FriendManager.getInstance().getValidateFriendList(mReceivedValidateFriendTimeStamp, COUNT_PER_PAGE, new IResultListener<GetValidateListRequest.ResponseInfo>() {
            @Override
            public void onSuccess(GetValidateListRequest.ResponseInfo result) {
                if (result != null && result.mFriendInfos != null && result.mFriendInfos.size() > 0) {
                    final List<FriendInfo> friendInfoList = result.mFriendInfos;
                    int totalCount = friendInfoList.size();
                    List<FriendIdInfo> friendIdInfoList = new ArrayList<FriendIdInfo>();
                    long newTimeStamp = mReceivedValidateFriendTimeStamp;
                    for (int i = 0; i < totalCount; i++) {
                        // Only indexes 0 to 19 get a profile lookup and count toward the new
                        // timestamp. With 30 results, 20 items are built and the last 10 are left
                        // out of this pass.
                        if (i < 20) {
                            FriendIdInfo.Builder builder = new FriendIdInfo.Builder();
                            builder.base_version(0);
                            builder.inner_id(friendInfoList.get(i).inner_id);
                            friendIdInfoList.add(builder.build());
                            // The new timestamp is the largest of the saved value and those 20
                            // timestamps. For example, saved 100 with results 150 and 120 gives
                            // 150.
                            newTimeStamp = Math.max(newTimeStamp, friendInfoList.get(i).timestamp);
                        }
                    }
                    final long fetchedTimeStamp = newTimeStamp;
                    UserManager.getInstance().batchGetUserInfo(friendIdInfoList, new IResultListener<List<AllUserInfo>>() {
                        @Override
                        public void onSuccess(List<AllUserInfo> result) {
                            // The timestamp is saved only after the profile lookup succeeds. On an
                            // error nothing changes, so the next load asks again from the old
                            // timestamp.
                            mReceivedValidateFriendTimeStamp = fetchedTimeStamp;
                            setValidTimeStamp_Receive(mReceivedValidateFriendTimeStamp);
                            if (result != null && result.size() > 0) {
                                List<ValidateItemInfo> tmpList = new ArrayList<ValidateItemInfo>();
                                for (int j = 0; j < result.size(); j++) {
                                    AllUserInfo infoItem = result.get(j);
                                    ValidateItemInfo item = new ValidateItemInfo();
                                    item.mInnerId = infoItem.inner_id;
                                    item.mHeadUrl = infoItem.base_user_info.head_url;
                                    item.mNickName = infoItem.base_user_info.nick;
                                    //原始时间戳
                                    item.mTime = friendInfoList.get(j).timestamp;
                                    item.generateId();
                                    tmpList.add(item);
                                }
                                // Items are appended without checking for duplicates, then the
                                // whole list is sorted by ValidateItemInfo's own ordering.
                                mReceivedValidItems.addAll(tmpList);
                                Collections.sort(mReceivedValidItems);
                                int count = tmpList.size();
                                if (count > 0) {
                                    ArrayList<ReceivedGreetModel> modelList = new ArrayList<ReceivedGreetModel>();
                                    for (int i = 0; i < tmpList.size(); i++) {
                                        ValidateItemInfo itemInfo = tmpList.get(i);
                                        ReceivedGreetModel modelItem = new ReceivedGreetModel(itemInfo);
                                        modelList.add(modelItem);
                                    }
                                    onValidateFriend(modelList);
                                }
                            }
                        }

                        @Override
                        public void onError(int errorCode, String errorMessage) {
                        }
                    });
                }
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                Log.e(ValidateManager.TAG, "receiveGreet failed,errorCode is " + errorCode);
            }
        });
    }

    private void onValidateFriend(final ArrayList<ReceivedGreetModel> receivedGreetModels) {
        HandlerFactory.getHandler("thread_db").post(new Runnable() {
            @Override
            public void run() {
                // addLength counts models that have no stored row for their inner id, or whose row
                // has isHandled == 1. Rows that are stored but unhandled were already counted as
                // unread. For example, one new, one handled and one pending model give 2.
                int addLength = 0;
                for (int i = 0; i < receivedGreetModels.size(); i++) {
                    ReceivedGreetModel model = receivedGreetModels.get(i);
                    if (model != null) {
                        // The lookup has to come before insertOrUpdateAll below, or every model
                        // would already be found in the table.
                        ReceivedGreetModel queryModel = getReceivedGreetModelById(model.innerId);
                        //不存在或者已经处理了的，都算addLength
                        if (queryModel == null || queryModel.isHandled == 1) {
                            addLength++;
                        }
                    }
                }
                receivedGreetDao.insertOrUpdateAll(receivedGreetModels);
                // The stored unread count grows by addLength. For example, a stored 3 and
                // addLength 2 give 5.
                ValidateManager.getInstance().setUnreadReceivedGreetCount(getUnreadValidateFriendCount() + addLength);
                if (addLength > 0) {
                    EventBus.getDefault().post(new ReceivedGreetListEvent(receivedGreetModels));
                    //弹出通知栏
                    for (ReceivedGreetModel receivedGreetModel : receivedGreetModels) {
                        Intent intent = new Intent(BaseApp.getContext(), ValidateListActivity.class);
                        Notification.getInstance().greetNotification(receivedGreetModel.innerId, receivedGreetModel.nickName, String.format(ReceivedContent, receivedGreetModel.nickName), intent);
                    }
                }
            }
        });
    }

    public long getUnreadValidateFriendCount() {
        return SharedPreferenceManager.getInstance().getLong("received_greet_unread_count");
    }

    public void setUnreadReceivedGreetCount(long unreadCount) {
        SharedPreferenceManager.getInstance().setLong("received_greet_unread_count", unreadCount);
    }

    public long getValidTimeStamp_Receive() {
        return SharedPreferenceManager.getInstance().getLong("greetlist_timestamp_receive");
    }

    public void setValidTimeStamp_Receive(long requestTimeStamp) {
        SharedPreferenceManager.getInstance().setLong("greetlist_timestamp_receive", requestTimeStamp);
    }

    /**
     * Clears the DAO and the static instance, so the next getInstance builds a new manager with an
     * empty list. Any reference kept to the old instance has a null DAO afterward.
     */
    @Override
    public void onRecycle() {
        if (receivedGreetDao != null) {
            receivedGreetDao = null;
        }
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Keeps the first item for each key made of inner_id and TimeUtil.formatDate(timestamp), keeps
     * the input order and drops nulls. Two requests from one user whose timestamps format to the
     * same text count as one.
     */
    public static List<FriendInfo> filterFriendList(List<FriendInfo> friendInfoList) {
        HashMap<String, String> itemMap = new HashMap<String, String>();
        List<FriendInfo> finalList = new ArrayList<FriendInfo>();
        for (int i = 0; i < friendInfoList.size(); i++) {
            FriendInfo item = friendInfoList.get(i);
            if (item != null && itemMap.get(item.inner_id + TimeUtil.formatDate(item.timestamp)) == null) {
                finalList.add(item);
                itemMap.put(item.inner_id + TimeUtil.formatDate(item.timestamp), "");
            }
        }
        return finalList;
    }
    
    /**
     * Same first-occurrence dedupe, here keyed on mId.
     */
    public static List<ValidateItemInfo> filterGreetItemList(List<ValidateItemInfo> itemList) {
        HashMap<String, String> itemMap = new HashMap<String, String>();
        List<ValidateItemInfo> finalList = new ArrayList<ValidateItemInfo>();
        for (int i = 0; i < itemList.size(); i++) {
        	ValidateItemInfo item = itemList.get(i);
            if (item != null && itemMap.get(item.mId) == null) {
                finalList.add(item);
                itemMap.put(item.mId, "");
            }
        }
        return finalList;
    }

    /**
     * 从数据库删除招呼记录
     */
    public void deleteGreetFromDB(ValidateItemInfo info){
        // Deletes the rows whose "id" column equals info.mId. SQL errors are printed and the call
        // returns normally.
        DeleteBuilder<ReceivedGreetModel, Long> builder = receivedGreetDao.getDao().deleteBuilder();
        try {
            builder.where().eq("id", info.mId);
            builder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads every row in table order without sorting. A query failure gives an empty list.
     */
    public ArrayList<ValidateItemInfo> getReceivedGreetList() {
        ArrayList<ValidateItemInfo> result = new ArrayList<ValidateItemInfo>();
        ArrayList<ReceivedGreetModel> modelList = new ArrayList<ReceivedGreetModel>();
        QueryBuilder<ReceivedGreetModel, Long> builder = receivedGreetDao.getDao().queryBuilder();
        try {
            modelList.addAll(builder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (modelList.size() > 0) {
            for (ReceivedGreetModel modelItem : modelList) {
                ValidateItemInfo itemInfo = new ValidateItemInfo(modelItem);
                result.add(itemInfo);
            }
        }
        return result;
    }
    
    /**
     * 更新本地好友验证列表
     * @param itemList
     * @param isNeedClear
     */
    public void updateValidateListinDataBase(List<ValidateItemInfo> itemList, boolean isNeedClear) {
        // A null or empty list does nothing, even with isNeedClear, so the table is never emptied
        // here.
        if (itemList != null && itemList.size() > 0) {
            if (isNeedClear) {
                try {
                    // A delete builder with no where clause removes every row.
                    DeleteBuilder<ReceivedGreetModel, Long> deleteBuilder = receivedGreetDao.getDao().deleteBuilder();
                    deleteBuilder.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            List<ReceivedGreetModel> modelList = new ArrayList<ReceivedGreetModel>();
            for (int i = 0; i < itemList.size(); i++) {
                ValidateItemInfo itemInfo = itemList.get(i);
                ReceivedGreetModel modelItem = new ReceivedGreetModel(itemInfo);
                modelList.add(modelItem);
            }
            receivedGreetDao.insertOrUpdateAll(modelList);
        }
    }
    
    /**
     * Returns the first row whose inner_id matches, or null when there is none or the query fails.
     */
    public ReceivedGreetModel getReceivedGreetModelById(long innerId) {
        ReceivedGreetModel model = null;
        QueryBuilder<ReceivedGreetModel, Long> builder = receivedGreetDao.getDao().queryBuilder();
        try {
            builder.where().eq("inner_id", innerId);
            model = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }
    
    public ReceivedGreetModel getNearestReceivedGreetModel() {
        ReceivedGreetModel model = null;
        QueryBuilder<ReceivedGreetModel, Long> builder = receivedGreetDao.getDao().queryBuilder();
        try {
            // Sorts by time_stamp descending with limit 1, giving the newest row, or null when the
            // table is empty.
            builder.limit(1L).orderBy("time_stamp", false);
            model = builder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }
    //使用内部id+时间戳组合为id，用作数据库的唯一标识
    public static String generateGreetDBId(long innerId, long timeStamp) {
        // Joins inner id and timestamp with an underscore; for example, 42 and 1000 give
        // "42_1000".
        return String.valueOf(innerId) + "_" + String.valueOf(timeStamp);
    }
}
