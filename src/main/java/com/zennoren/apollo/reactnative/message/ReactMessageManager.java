/*
 * Stores React-side messages in a local database through ReactMessageDao and keeps the set of
 * unread message ids in shared preferences. filterReactMessage is the entry point for incoming
 * chat batches. It pulls out messages whose type is 100 to 200, marks them unread, saves them,
 * vibrates, posts an EventBus event, emits "messagesDidArrive" to JS and refreshes the account
 * balance. The singleton is created lazily, and onRecycle nulls both the DAO and the instance, so
 * callers should fetch getInstance again after recycling rather than keep an old reference. The
 * unread helpers are static and go straight to shared preferences, independent of the instance.
 */
package com.zennoren.apollo.reactnative.message;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.competition.NewReactMessageEvent;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.database.access.ReactMessageDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.ReactMessageModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.reactnative.utils.ReactEventEmitter;
import com.zennoren.apollo.util.Notification;
import com.zennoren.apollo.util.Utils;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReactMessageManager implements IRecycle {
    private static final String UNREAD_KEY = "react_message_unread";
    private static ReactMessageManager instance;
    /**
     * Created in the constructor and set to null in onRecycle. Every query and write method goes
     * through it.
     */
    private ReactMessageDao dao;

    private ReactMessageManager() {
        this.dao = new ReactMessageDao();
    }

    public static ReactMessageManager getInstance() {
        if (instance == null) {
            instance = new ReactMessageManager();
        }
        return instance;
    }

    /**
     * After this runs, the next getInstance call builds a new manager with a new DAO.
     */
    @Override public void onRecycle() {
        this.dao = null;
        instance = null;
    }

    public void insertOrUpdateAll(List<ReactMessageModel> lists) {
        this.dao.insertOrUpdateAll(lists);
    }

    public void inserOrUpdate(ReactMessageModel model) {
        this.dao.insertOrUpdate(model);
    }

    public void delete(String id) {
        // Removes every row whose "id" column equals the given id. SQL errors are printed and
        // swallowed, so the caller cannot tell whether the delete happened.
        DeleteBuilder<ReactMessageModel, Long> deleteBuilder = dao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ReactMessageModel> queryAll() {
        ArrayList<ReactMessageModel> result = new ArrayList<ReactMessageModel>();
        QueryBuilder<ReactMessageModel, Long> queryBuilder = dao.getDao().queryBuilder();
        // Sorts by time_stamp descending, newest first. On an SQL error the list is returned empty
        // rather than null.
        queryBuilder.orderBy("time_stamp", false);
        try {
            result.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    public ReactMessageModel query(String id) {
        QueryBuilder<ReactMessageModel, Long> queryBuilder = dao.getDao().queryBuilder();
        ReactMessageModel model = null;
        try {
            queryBuilder.where().eq("id", id);
            // Returns null both when no row matches and when the query throws.
            model = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    public ReactMessageModel queryLatestModel() {
        QueryBuilder<ReactMessageModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        // Descending order limited to one row yields the newest message. The method returns null
        // for an empty table or on error.
        queryBuilder.limit(1L);
        try {
            List<ReactMessageModel> messages = queryBuilder.query();
            if (messages.size() > 0) {
                return messages.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Counts the distinct ids in the stored set, so marking the same id unread twice still counts
     * as one.
     */
    public static long getUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet(UNREAD_KEY).size();
    }

    public static void addUnread(Collection<String> ids) {
        // Read, add, then write back the whole set. Ids already present collapse into one entry.
        HashSet<String> unreads = SharedPreferenceManager.getInstance().getStringSet(UNREAD_KEY);
        unreads.addAll(ids);
        SharedPreferenceManager.getInstance().setStringSet(UNREAD_KEY, unreads);
    }

    public static void removeUnread(String recordId) {
        SharedPreferenceManager.getInstance().removeStringFromSet(UNREAD_KEY, recordId);
    }

    public static void clearUnread() {
        SharedPreferenceManager.getInstance().clearSet(UNREAD_KEY);
    }

    public void filterReactMessage(ArrayList<ChatModel> newMessages) {
        ArrayList<ReactMessageModel> newModels = new ArrayList<>();
        ArrayList<String> unreadIds = new ArrayList<>();
        // Walks backwards so that remove(i) only shifts entries already visited. The caller's list
        // is changed in place and keeps only non-React messages. For types [5, 100, 150], the list
        // becomes [5] and newModels holds the 150 message, then the 100 message.
        for (int i = newMessages.size() - 1; i >= 0; i--) {
            int messageType = newMessages.get(i).messageType;
            // Both ends of the range are included: types 100 and 200 count as React messages.
            if (messageType >= 100 && messageType <= 200) {
                ChatModel gameRecord = newMessages.remove(i);
                ReactMessageModel model = new ReactMessageModel(gameRecord);
                Logger.d("ReactMessage", "receive new react message,message id is " + model.id);
                unreadIds.add(model.id);
                newModels.add(model);
            }
        }
        // For a batch with no React messages, no storage, vibration, event or balance refresh
        // takes place.
        if (newModels.size() > 0) {
            addUnread(unreadIds);
            insertOrUpdateAll(newModels);
            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new NewReactMessageEvent(newModels));

            //向 react 发送 event
            WritableMap writableMap = Arguments.createMap();
            JSONArray messages = new JSONArray();
            for (ReactMessageModel model : newModels) {
                try {
                    // Each model's stored JSON string is parsed again. One that fails to parse is
                    // skipped, so the array sent to JS can be shorter than newModels.
                    messages.put(new JSONObject(model.jsonStr));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            writableMap.putArray("messages", Utils.jsonArray2WritableArray(messages));
            ReactEventEmitter.emit("messagesDidArrive", writableMap);

            // 有新帖子也要刷新账户余额
            PayUtil.queryCurrentMoney();
        }
    }
}
