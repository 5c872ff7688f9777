package com.zennoren.apollo.modules.bigwin;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.competition.NewBigWinMessageEvent;
import com.zennoren.apollo.io.database.access.BigWinResultDao;
import com.zennoren.apollo.io.database.model.BigWinResultModel;
import com.zennoren.apollo.io.database.model.ChatModel;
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

/*
 * 大赢家结果消息管理类
 */
public class BigWinResultMessageManager implements IRecycle {

    private static BigWinResultMessageManager instance;
    private BigWinResultDao dao;

    private BigWinResultMessageManager() {
        dao = new BigWinResultDao();
    }

    public static BigWinResultMessageManager getInstance() {
        if (instance == null) {
            instance = new BigWinResultMessageManager();
        }
        return instance;
    }

    @Override
    public void onRecycle() {
        dao = null;
        instance = null;
    }

    /**
     * 取出大赢家结果消息，存库并计入未读
     */
    public void filterBigWinResultMessage(ArrayList<ChatModel> newMessages) {
        ArrayList<BigWinResultModel> list = new ArrayList<>();
        ArrayList<String> ids = new ArrayList<>();
        for (int i = newMessages.size() - 1; i >= 0; i--) {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_BIGWIN_RESULT) {
                BigWinResultModel model = new BigWinResultModel(newMessages.remove(i));
                ids.add(model.id);
                list.add(model);
            }
        }

        if (list.size() > 0) {
            addUnread(ids);
            dao.insertOrUpdateAll(list);
            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new NewBigWinMessageEvent(list.get(0)));
            PayUtil.queryCurrentMoney();
        }
    }

    public void delete(String id) {
        DeleteBuilder<BigWinResultModel, Long> deleteBuilder = dao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<BigWinResultModel> queryAll() {
        ArrayList<BigWinResultModel> results = new ArrayList<BigWinResultModel>();
        QueryBuilder<BigWinResultModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        try {
            results.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return results;
    }

    public BigWinResultModel queryLatestModel() {
        QueryBuilder<BigWinResultModel, Long> queryBuilder = dao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        queryBuilder.limit(1L);
        try {
            List<BigWinResultModel> list = queryBuilder.query();
            if (list.size() > 0) {
                return list.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /*** unread message ***/
    private static final String BIGWIN_RESULT_MESSAGE_UNREAD = "bigwin_result_message_unread";

    public static long getUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet(BIGWIN_RESULT_MESSAGE_UNREAD).size();
    }

    public static void addUnread(Collection<String> recordIds) {
        HashSet<String> ids = SharedPreferenceManager.getInstance().getStringSet(BIGWIN_RESULT_MESSAGE_UNREAD);
        ids.addAll(recordIds);
        SharedPreferenceManager.getInstance().setStringSet(BIGWIN_RESULT_MESSAGE_UNREAD, ids);
    }

    public static void clearUnread() {
        SharedPreferenceManager.getInstance().clearSet(BIGWIN_RESULT_MESSAGE_UNREAD);
    }
}
