/*
 * Keeps friend-gift records in two places: rows in a local database through FriendGiftDao, and a
 * set of unread record ids in shared preferences under "friend_gift_unread".
 * filterFriendGiftRecordMessage is the entry point. It pulls gift messages out of an incoming chat
 * list, marks them unread unless FriendGiftListActivity is the current activity, stores them and
 * posts a FriendGiftDBModifyEvent. The query methods read rows newest first by timestamp, and
 * delete removes rows by id. onRecycle drops the DAO and the singleton, so the next getInstance
 * builds a fresh manager.
 */
package com.zennoren.apollo.business.friend.friendgift;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.FriendGiftDBModifyEvent;
import com.zennoren.apollo.io.database.access.FriendGiftDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.FriendGiftModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.friend.friendgift.FriendGiftListActivity;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 管理朋友互赠礼物的Record
 */
public class FriendGiftRecordManager implements IRecycle {
    private static FriendGiftRecordManager instance = null;
    private FriendGiftDao dbDao = new FriendGiftDao();

    private FriendGiftRecordManager() {
    }

    public static FriendGiftRecordManager getInstance() {
        if (instance == null)
            instance = new FriendGiftRecordManager();
        return instance;
    }

    /**
     * The static unread helpers touch only shared preferences and need no instance, so they keep
     * working after onRecycle.
     */
    public static long getFriendGiftUnreadCount() {
        HashSet<String> unreads = SharedPreferenceManager.getInstance()
                                                     .getStringSet("friend_gift_unread");
        // Counts distinct ids, since they are kept in a set; an id added twice counts once.
        return unreads.size();
    }

    public static void addUnreadFriendGiftRecord(Collection<String> recordIds) {
        HashSet<String> unreads = SharedPreferenceManager.getInstance()
                                                     .getStringSet("friend_gift_unread");
        // Read, merge and write back, so an id already present is kept once: stored {a,b} plus
        // [b,c] becomes {a,b,c}.
        unreads.addAll(recordIds);
        SharedPreferenceManager.getInstance()
                               .setStringSet("friend_gift_unread",
                                             unreads);
    }

    public static void removeUnreadFriendGiftRecord(String recordId) {
        SharedPreferenceManager.getInstance()
                               .removeStringFromSet("friend_gift_unread", recordId);
    }

    public static void clearFriendGiftRecordUnread() {
        SharedPreferenceManager.getInstance()
                               .clearSet("friend_gift_unread");
    }

    /**
     * 过滤好友礼物消息
     * @param newMessages 聊天记录
     */
    public void filterFriendGiftRecordMessage(ArrayList<ChatModel> newMessages) {
        // 1. 过滤好友礼物消息
        ChatModel gameRecord;
        ArrayList<FriendGiftModel> dbModels = new ArrayList<>();
        ArrayList<String> newRecordIds = new ArrayList<>();
        // Walks from the end so that removing index i does not shift the indexes still to be
        // visited.
        for (int i = newMessages.size() - 1; i >= 0; i--) {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_FRIENDGIFT) {
                // Gift messages are removed from the caller's list, so afterwards newMessages
                // holds only non-gift messages.
                gameRecord = newMessages.remove(i);
                FriendGiftModel recordModel = new FriendGiftModel(gameRecord);
                // 判断是否已经进入FriendGiftListActivity 已经进入就不提示
                if (!(ActivityManager.getInstance()
                                     .currentActivity() instanceof FriendGiftListActivity)) {
                    // Every gift is stored, but only gifts that arrive while the gift list screen
                    // is not in front become unread.
                    newRecordIds.add(recordModel.id);
                }
                dbModels.add(recordModel);
            }
        }
        // 2. add到未读消息
        if (newRecordIds.size() > 0)
            addUnreadFriendGiftRecord(newRecordIds);
        // 3. 更新到数据库
        if (dbModels.size() > 0) {
            // At most one FriendGiftDBModifyEvent is posted per call, and only when at least one
            // gift row was written.
            dbDao.insertOrUpdateAll(dbModels);
            EventBus.getDefault()
                    .post(new FriendGiftDBModifyEvent());
        }
    }

    public FriendGiftModel queryLatestModel() {
        QueryBuilder<FriendGiftModel, Long> queryBuilder = dbDao.getDao()
                                                              .queryBuilder();
        // Descending timestamp with limit 1 gives the newest record; an empty table or an
        // SQLException yields null.
        queryBuilder.orderBy("timestamp", false);
        queryBuilder.limit(1L);
        try {
            List<FriendGiftModel> results = queryBuilder.query();
            if (results.size() > 0)
                return results.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<FriendGiftModel> queryAll() {
        ArrayList<FriendGiftModel> result = new ArrayList<>();
        QueryBuilder<FriendGiftModel, Long> queryBuilder = dbDao.getDao()
                                                                .queryBuilder();
        // Newest first; on SQLException the error is printed and an empty list, never null, is
        // returned.
        queryBuilder.orderBy("timestamp", false);
        try {
            result.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public FriendGiftModel query(String id) {
        QueryBuilder<FriendGiftModel, Long> queryBuilder = dbDao.getDao()
                                                                .queryBuilder();
        FriendGiftModel model = null;
        try {
            queryBuilder.where()
                        .eq("id", id);
            // Returns the first row whose id matches, or null when none match or the query fails.
            model = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    public void delete(String id) {
        DeleteBuilder<FriendGiftModel, Long> queryBuilder = dbDao.getDao()
                                                                 .deleteBuilder();
        try {
            queryBuilder.where()
                        .eq("id", id);
            queryBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRecycle() {
        dbDao = null;
        // Clearing the singleton makes the next getInstance create a new manager with a new
        // FriendGiftDao.
        instance = null;
    }
}
