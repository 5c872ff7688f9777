/*
 * Keeps limited arena PK game records in a local database and tracks which ones are unread. Chat
 * batches go through filterArenaPKGameMessage, which takes out the arena report messages, turns
 * them into record models, marks their IDs unread, saves them and announces the change on the
 * EventBus. Query and delete methods read the same table through one shared DAO. Unread IDs live
 * as a string set in shared preferences under one key, so the unread count persists apart from the
 * table.
 */
package com.zennoren.apollo.modules.limitedarena.message;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.LimitedArenaDailyResultEvent;
import com.zennoren.apollo.business.event.LimitedArenaPKGameDBModifyEvent;
import com.zennoren.apollo.io.database.access.LimitedArenaPKGameRecordDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.util.Notification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class LimitedArenaPKGameRecordManager implements IRecycle {
    /**
     * Created lazily with double-checked locking. onRecycle resets it to null, so the next
     * getInstance call builds a new manager with a new DAO.
     */
    private static LimitedArenaPKGameRecordManager instance = null;

    private LimitedArenaPKGameRecordDao dao = new LimitedArenaPKGameRecordDao();

    private LimitedArenaPKGameRecordManager() {

    }

    public static LimitedArenaPKGameRecordManager getInstance() {
        if (instance == null) {
            synchronized (LimitedArenaPKGameRecordManager.class) {
                if (instance == null) {
                    instance = new LimitedArenaPKGameRecordManager();
                }
            }
        }
        return instance;
    }

    /**
     * After this runs, callers must not keep using an old reference: its dao is null and any query
     * or write on it would throw.
     */
    @Override
    public void onRecycle() {
        dao = null;
        instance = null;
    }

    public void insertOrUpdateAll(final List<LimitedArenaPKGameRecordModel> models) {
        dao.insertOrUpdateAll(models);
    }

    /**
     * Deletes every row whose "id" column equals the given id; no match deletes nothing. SQL
     * errors are printed and swallowed, so the caller cannot tell a failure from success.
     */
    public void delete(String id) {
        DeleteBuilder<LimitedArenaPKGameRecordModel, Long> deleteBuilder = dao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns records newest first by received_time_stamp. On a SQL error the query throws before
     * addAll, so the result is an empty list, never null.
     */
    public ArrayList<LimitedArenaPKGameRecordModel> queryAll() {
        ArrayList<LimitedArenaPKGameRecordModel> limitedArenaPKGameRecordModels=new ArrayList<LimitedArenaPKGameRecordModel>();
        QueryBuilder<LimitedArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("received_time_stamp", false);
        try {
            limitedArenaPKGameRecordModels.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return limitedArenaPKGameRecordModels;
    }

    /**
     * Returns the first row matching the id, or null both when none exists and when the query
     * fails.
     */
    public LimitedArenaPKGameRecordModel query(String id) {
        LimitedArenaPKGameRecordModel limitedArenaPKGameRecordModel = null;
        QueryBuilder<LimitedArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();
        try {
            queryBuilder.where().eq("id", id);
            limitedArenaPKGameRecordModel = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return limitedArenaPKGameRecordModel;
    }

    /**
     * Descending order with limit 1 fetches only the newest record; returns null for an empty
     * table or on error.
     */
    public LimitedArenaPKGameRecordModel queryLatestModel() {
        QueryBuilder<LimitedArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("received_time_stamp", false);
        queryBuilder.limit(1l);
        try {
            List<LimitedArenaPKGameRecordModel> queryResult = queryBuilder.query();
            if (queryResult.size() > 0) {
                return queryResult.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The count is the size of the stored set, so an ID added twice counts once.
     */
    public static long getPKRecordUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet("limited_arena_pk_record_unread").size();
    }

    /**
     * Reads the set, merges the new IDs and writes it back. For example, stored {a, b} plus [b, c]
     * becomes {a, b, c}, giving a count of 3.
     */
    public static void addUnreadPKRecord(Collection<String> pkRecordIDs) {
        HashSet<String> unreadSet = SharedPreferenceManager.getInstance().getStringSet("limited_arena_pk_record_unread");
        unreadSet.addAll(pkRecordIDs);
        SharedPreferenceManager.getInstance().setStringSet("limited_arena_pk_record_unread", unreadSet);
    }

    public static void removeUnreadPKRecord(String pkRecordID) {
        SharedPreferenceManager.getInstance().removeStringFromSet("limited_arena_pk_record_unread", pkRecordID);
    }

    public static void clearPKRecordUnread() {
        SharedPreferenceManager.getInstance().clearSet("limited_arena_pk_record_unread");
    }

    /**
     * Changes the caller's list in place: every report-type message is removed and kept here as a
     * record. If the list has none, nothing else happens.
     */
    public void filterArenaPKGameMessage(ArrayList<ChatModel> messages) {
        ArrayList<LimitedArenaPKGameRecordModel> limitedArenaPKGameRecordModels = new ArrayList<LimitedArenaPKGameRecordModel>();
        ArrayList<String> ids = new ArrayList<String>();
        LimitedArenaPKGameRecordModel limitedArenaPKGameRecordModel;
        // Walks backwards so remove(i) only shifts entries already visited. For types [R, X, R],
        // index 2 and then index 0 are removed, leaving [X], and the records are collected in
        // reverse order.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).messageType == ChatConstants.MESSAGE_TYPE_LIMITED_ARENA_REPORT) {
                ChatModel model = messages.remove(i);
                limitedArenaPKGameRecordModel = new LimitedArenaPKGameRecordModel(model);
                ids.add(limitedArenaPKGameRecordModel.id);
                limitedArenaPKGameRecordModels.add(limitedArenaPKGameRecordModel);
            }
        }
        // The side effects below run once per batch, and only if at least one report was found.
        if (limitedArenaPKGameRecordModels.size() > 0) {
            // IDs are marked unread before the records are saved. Both events are posted after the
            // insert call and carry the same list of new records.
            addUnreadPKRecord(ids);
            insertOrUpdateAll(limitedArenaPKGameRecordModels);
            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new LimitedArenaPKGameDBModifyEvent(limitedArenaPKGameRecordModels));
            EventBus.getDefault().post(new LimitedArenaDailyResultEvent(limitedArenaPKGameRecordModels));
            PayUtil.queryCurrentMoney();
        }
    }
}
