package com.zennoren.apollo.modules.craft;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.competition.NewCraftMessageEvent;
import com.zennoren.apollo.io.database.access.CraftResultDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.CraftResultModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.protocol.protobuf.message.MessageType;
import com.zennoren.apollo.util.Notification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/*
 * 争霸赛结果消息管理类
 */
public class CraftResultMessageManager implements IRecycle {

    private static CraftResultMessageManager instance;
    private CraftResultDao dao;
    
    private CraftResultMessageManager(){
        dao = new CraftResultDao();
    }

    /**
     * Not synchronized, so it relies on being called from one thread; after onRecycle a call makes
     * a fresh instance.
     */
    public static CraftResultMessageManager getInstance() {
        if (instance == null) {
            instance = new CraftResultMessageManager();
        }
        return instance;
    }
    
    @Override
    public void onRecycle() {
        // Clearing both fields lets the next getInstance build a new DAO; an old reference kept by
        // a caller would hit a null DAO.
        dao = null;
        instance = null;
    }

    public void filterCraftResultMessage(ArrayList<ChatModel> newMessages) {
        ArrayList<CraftResultModel> list = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = newMessages.size() - 1; i >= 0; i--) {
            if (newMessages.get(i).messageType == MessageType.kMessageCraftResult.getValue()) {
                CraftResultModel model = new CraftResultModel(newMessages.remove(i));
                ids.add(model.id);
                list.add(model);
            }
        }

        if (list.size() > 0) {
            addUnread(ids);
            insertOrUpdateAll(list);
            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new NewCraftMessageEvent(list.get(0)));
            PayUtil.queryCurrentMoney();
        }
    }
    
    
    
    public void insertOrUpdateAll(List<CraftResultModel> lists) {
       dao.insertOrUpdateAll(lists);
    }
    
    public void inserOrUpdate(CraftResultModel model) {
       dao.insertOrUpdate(model);
    }
    
    public void delete(String id) {
        DeleteBuilder<CraftResultModel, Long> deleteBuilder = dao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
    
    public ArrayList<CraftResultModel> queryAll() {
        ArrayList<CraftResultModel> results = new ArrayList<CraftResultModel>();
        QueryBuilder<CraftResultModel, Long> queryBuilder = dao.getDao().queryBuilder();
        // Newest first, by descending time_stamp.
        queryBuilder.orderBy("time_stamp", false);
        try {
            results.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }
    
    public CraftResultModel query(String id) {
        CraftResultModel model = null;
        QueryBuilder<CraftResultModel, Long> queryBuilder = dao.getDao().queryBuilder();
        try {
            queryBuilder.where().eq("id", id);
            model = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    public CraftResultModel queryLatestModel() {
        QueryBuilder<CraftResultModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        queryBuilder.limit(1L);
        try {
            List<CraftResultModel> list = queryBuilder.query();
            // Returns null for an empty table or on an SQL error.
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }
    
    
    
    /*** unread message ***/
    private static final String CRAFT_RESULT_MESSAGE_UNREAD = "craft_result_message_unread";

    /**
     * The unread count is the number of distinct record ids, so adding the same id twice counts it
     * once.
     */
    public static long getUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet(CRAFT_RESULT_MESSAGE_UNREAD).size();
    }

    public static void addUnread(Collection<String> recordIds) {
        // Read, merge, write back; this is not atomic, so concurrent adds can lose ids.
        HashSet<String> ids = SharedPreferenceManager.getInstance().getStringSet(CRAFT_RESULT_MESSAGE_UNREAD);
        ids.addAll(recordIds);
        SharedPreferenceManager.getInstance().setStringSet(CRAFT_RESULT_MESSAGE_UNREAD, ids);
    }

    public static void removeUnread(String recordId) {
        SharedPreferenceManager.getInstance().removeStringFromSet(CRAFT_RESULT_MESSAGE_UNREAD, recordId);
    }

    public static void clearUnread() {
        SharedPreferenceManager.getInstance().clearSet(CRAFT_RESULT_MESSAGE_UNREAD);
    }
    
}
