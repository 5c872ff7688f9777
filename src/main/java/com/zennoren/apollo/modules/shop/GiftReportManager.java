package com.zennoren.apollo.modules.shop;

import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.GiftReportDBModifyEvent;
import com.zennoren.apollo.io.database.access.GiftReportDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.GiftReportModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatConstants;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * 礼品兑换记录
 */
public class GiftReportManager implements IRecycle
{

    private static GiftReportManager instance = null;

    public static GiftReportManager getInstance()
    {
        if (instance == null)
        {
            instance = new GiftReportManager();
        }
        return instance;
    }

    public static long getUnreadCount()
    {
        return SharedPreferenceManager.getInstance().getStringSet("gift_report_unread").size();
    }

    public static void addUnread(Collection<String> ids)
    {
        HashSet<String> unreads = SharedPreferenceManager.getInstance().getStringSet("gift_report_unread");
        unreads.addAll(ids);
        SharedPreferenceManager.getInstance().setStringSet("gift_report_unread", unreads);
    }

    public static void clearUnread()
    {
        SharedPreferenceManager.getInstance().clearSet("gift_report_unread");
    }

    private GiftReportDao giftReportDao = new GiftReportDao();

    private GiftReportManager()
    {

    }

    public void filterGiftReportMessage(ArrayList<ChatModel> newMessages)
    {
        ArrayList<GiftReportModel> newGiftReportModels = new ArrayList<GiftReportModel>();
        ArrayList<String> newReportIds = new ArrayList<String>();

        for (int i = newMessages.size() - 1; i >= 0; i--)
        {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_GIFT_REPORT)
            {
                ChatModel giftRecord = newMessages.remove(i);
                GiftReportModel reportModel = new GiftReportModel(giftRecord);
                newReportIds.add(reportModel.id);
                newGiftReportModels.add(reportModel);
            }
        }

        if (newReportIds.size() > 0)
        {
            addUnread(newReportIds);
        }

        if (newGiftReportModels.size() > 0)
        {
            giftReportDao.insertOrUpdateAll(newGiftReportModels);
            EventBus.getDefault().post(new GiftReportDBModifyEvent());
        }
    }

    public GiftReportModel queryLatestModel()
    {
        QueryBuilder<GiftReportModel, Long> queryBuilder =
                giftReportDao.getDao().queryBuilder();
        queryBuilder.orderBy("report_time_stamp", false);
        queryBuilder.limit(1L);
        try
        {
            List<GiftReportModel> results = queryBuilder.query();
            if (results.size() > 0)
            {
                return results.get(0);
            }
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    public ArrayList<GiftReportModel> queryAll()
    {
        ArrayList<GiftReportModel> result = new ArrayList<GiftReportModel>();
        QueryBuilder<GiftReportModel, Long> queryBuilder =
                giftReportDao.getDao().queryBuilder();
        queryBuilder.orderBy("report_time_stamp", false);
        try
        {
            result.addAll(queryBuilder.query());
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public void onRecycle()
    {
        giftReportDao = null;
        instance = null;
    }

}
