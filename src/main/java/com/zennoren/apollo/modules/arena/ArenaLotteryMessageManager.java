/*
 * Stores and tracks arena lottery messages. A lazily created singleton wraps a DAO and uses
 * ORMLite query and delete builders on it, while the set of unread message ids lives in shared
 * preferences under one key and is handled by static methods. filterArenaLotteryMessage moves
 * lottery-type messages out of a chat list into storage, marks them unread, vibrates, posts an
 * event and queries the current money. onRecycle drops the DAO, resets the ArenaLotteryUtil
 * message ids and clears the instance, so the next getInstance builds a fresh manager.
 */
package com.zennoren.apollo.modules.arena;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.ArenaLotteryMessageEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.database.access.ArenaLotteryMessageDao;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.arena.util.ArenaLotteryUtil;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.util.Notification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class ArenaLotteryMessageManager implements IRecycle {
    private ArenaLotteryMessageDao dao;
    /**
     * Null before the first getInstance and again after onRecycle.
     */
    private static ArenaLotteryMessageManager instance;

    private ArenaLotteryMessageManager() {
        dao = new ArenaLotteryMessageDao();
    }

    public static ArenaLotteryMessageManager getInstance() {
        if (instance == null) {
            instance = new ArenaLotteryMessageManager();
        }
        return instance;
    }

    @Override
    public void onRecycle() {
        // Callers must call getInstance again after this, which creates a new manager with a new
        // DAO.
        dao = null;
        ArenaLotteryUtil.setPrepareToShowMessageId("");
        ArenaLotteryUtil.setShownMessageId("");
        instance = null;
    }

    public void insertOrUpdateAll(List<ArenaLotteryMessageModel> lists) {
        dao.insertOrUpdateAll(lists);
    }

    public void inserOrUpdate(ArenaLotteryMessageModel message) {
        dao.insertOrUpdate(message);
    }


    /**
     * Deletes rows whose id column equals the given id; a SQLException is printed and swallowed,
     * so a failed delete looks the same as a successful one to the caller.
     */
    public void delete(String id) {
        DeleteBuilder<ArenaLotteryMessageModel, Long> deleteBuilder =
                dao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();

        }
    }

    /**
     * Returns the rows newest first by received_time, and returns an empty list rather than null
     * when the query fails.
     */
    public ArrayList<ArenaLotteryMessageModel> queryAll() {
        ArrayList<ArenaLotteryMessageModel> list = new ArrayList<>();
        QueryBuilder<ArenaLotteryMessageModel, Long> queryBuilder =
                dao.getDao().queryBuilder();

        queryBuilder.orderBy("received_time", false);
        try {
            list.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Returns the first row with a matching id, or null when none matches or the query fails.
     */
    public ArenaLotteryMessageModel query(String id) {
        QueryBuilder<ArenaLotteryMessageModel, Long> queryBuilder =
                dao.getDao().queryBuilder();

        ArenaLotteryMessageModel result = null;
        try {
            queryBuilder.where().eq("id", id);
            result = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Sorts newest first and limits the result to one row; returns null for an empty table or on
     * error.
     */
    public ArenaLotteryMessageModel queryLatestModel() {
        QueryBuilder<ArenaLotteryMessageModel, Long> queryBuilder =
                dao.getDao().queryBuilder();

        queryBuilder.orderBy("received_time", false);
        queryBuilder.limit(1L);
        try {
            List<ArenaLotteryMessageModel> result = queryBuilder.query();
            if (result.size() > 0) {
                return result.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * The count is the size of the stored id set, so an id marked unread twice counts once.
     */
    public static long getUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet("arena_lottery_message_unread").size();

    }

    /**
     * Reads the whole set, adds to it and writes it back, so ids already present leave the count
     * unchanged.
     */
    public static void addUnread(Collection<String> id) {
        HashSet<String> set = SharedPreferenceManager.getInstance().getStringSet("arena_lottery_message_unread");
        set.addAll(id);
        SharedPreferenceManager.getInstance().setStringSet("arena_lottery_message_unread", set);
    }

    public static void removeUnread(String id) {
        SharedPreferenceManager.getInstance().removeStringFromSet("arena_lottery_message_unread", id);
    }

    public static void clearUnread() {
        SharedPreferenceManager.getInstance().clearSet("arena_lottery_message_unread");

    }

    public void filterArenaLotteryMessage(ArrayList<ChatModel> all) {
        ArrayList<ArenaLotteryMessageModel> list = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        // Walks backwards so that removing index i does not shift the elements still to be
        // visited. This removes the matching messages from the caller's list in place.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).messageType == ChatConstants.MESSAGE_TYPE_ARENA_LOTTERY) {
                ChatModel model = all.remove(i);
                ArenaLotteryMessageModel arenaMessageModel = new ArenaLotteryMessageModel(model);
                Logger.d("LotteryMessage", "receive new lottery message,message id is " + arenaMessageModel.id);
                ids.add(arenaMessageModel.id);
                list.add(arenaMessageModel);
            }
        }


        // Nothing happens when no lottery message is found. Because the scan runs backwards,
        // list.get(0) is the last matching message in the original chat list, and that id is the
        // one posted in the event.
        if (list.size() > 0) {
            ArenaLotteryMessageManager.addUnread(ids);
            insertOrUpdateAll(list);

            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new ArenaLotteryMessageEvent(list.get(0).id));

            PayUtil.queryCurrentMoney();
        }

    }

}
