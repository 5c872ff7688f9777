/*
 * Manages stored blackjack reports. It pulls report messages out of incoming chat batches, turns
 * them into BlackJackReportModel rows, marks their ids unread in shared preferences and shows a
 * notification for each. It then saves the rows through the DAO and posts a
 * BlackJackReportDBModifyEvent so open list screens reload. Reads return rows by
 * report_time_stamp, newest first, or look up a single id. The unread methods are static and need
 * no instance, while queries go through the lazily created singleton that onRecycle discards.
 */
package com.zennoren.apollo.modules.battlereport;

import android.content.Intent;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.BlackJackReportDBModifyEvent;
import com.zennoren.apollo.io.database.access.BlackJackRecordDao;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.util.Notification;

import de.greenrobot.event.EventBus;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class BlackJackReportManager implements IRecycle
{

    /**
     * Created by the first getInstance call and reset to null by onRecycle; the next call then
     * builds a new manager with a new DAO.
     */
    private static BlackJackReportManager instance = null;

    public static BlackJackReportManager getInstance()
    {
        if (instance == null)
        {
            instance = new BlackJackReportManager();
        }
        return instance;
    }

    /**
     * Counts distinct ids, because unread record ids are kept as a set; adding an id that is
     * already present does not raise the count.
     */
    public static long getUnreadCount()
    {
        return SharedPreferenceManager.getInstance().getStringSet("blackjack_report_unread").size();
    }

    public static void addUnread(Collection<String> recordIds)
    {
        // Reads the set, adds the ids and writes the whole set back under the same key, so
        // repeated ids collapse into one entry.
        HashSet<String> unreads = SharedPreferenceManager.getInstance().getStringSet("blackjack_report_unread");
        unreads.addAll(recordIds);
        SharedPreferenceManager.getInstance().setStringSet("blackjack_report_unread", unreads);
    }

    public static void removeUnread(String recordId)
    {
        SharedPreferenceManager.getInstance().removeStringFromSet("blackjack_report_unread", recordId);
    }

    public static void clearUnread()
    {
        SharedPreferenceManager.getInstance().clearSet("blackjack_report_unread");
    }

    private BlackJackRecordDao blackjackDao = new BlackJackRecordDao();

    private BlackJackReportManager()
    {

    }

    public void filterBlackJackReportMessage(ArrayList<ChatModel> newMessages)
    {
        ArrayList<BlackJackReportModel> newBlackJackModels = new ArrayList<BlackJackReportModel>();
        ArrayList<String> newReportIds = new ArrayList<String>();

        // Walks backwards so that removing an element never shifts indices still to be visited.
        // For [reportA, text, reportC] it removes index 2, keeps index 1 and removes index 0,
        // leaving [text] in the caller's list and [C, A] as new models.
        for (int i = newMessages.size() - 1; i >= 0; i--)
        {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_BLACKJACK_REPORT)
            {
                ChatModel gameRecord = newMessages.remove(i);
                BlackJackReportModel reportModel = new BlackJackReportModel(gameRecord);
                newReportIds.add(reportModel.id);
                newBlackJackModels.add(reportModel);
            }
        }

        // Both lists grow together, so this check and the next hold in the same cases. Unread ids
        // and notifications are handled before the rows are saved.
        if (newReportIds.size() > 0)
        {
            addUnread(newReportIds);
            showNotification(newBlackJackModels);
        }

        if (newBlackJackModels.size() > 0)
        {
            blackjackDao.insertOrUpdateAll(newBlackJackModels);
            // Posted after the save call, so subscribers that re-query can see the new rows.
            EventBus.getDefault().post(new BlackJackReportDBModifyEvent());
        }

    }

    public void showNotification(ArrayList<BlackJackReportModel> models)
    {
        for (BlackJackReportModel model : models)
        {
            Intent intent = new Intent(BaseApp.getContext(), PKResultDetailActivity.class);
            intent.putExtra("result_type", 2);
            intent.putExtra("policy_id", model.id);
            intent.putExtra("extra_game_record_id", model.id);
            // A positive bonus uses the win wording; zero or negative uses the loss wording, with
            // the amount shown unsigned.
            String content = (model.bonus > 0 ? "赢了$" : "输了$") + Math.abs(model.bonus);
            String name = "21点每日战报";
            Notification.getInstance().blackjackNotification(model.id, name, content, intent);
        }

    }

    /**
     * Sorts by report_time_stamp descending and keeps one row. Returns null when the table is
     * empty or the query throws.
     */
    public BlackJackReportModel queryLatestModel()
    {
        QueryBuilder<BlackJackReportModel, Long> queryBuilder =
                blackjackDao.getDao().queryBuilder();
        queryBuilder.orderBy("report_time_stamp", false);
        queryBuilder.limit(1L);
        try
        {
            List<BlackJackReportModel> results = queryBuilder.query();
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

    /**
     * Returns an empty list rather than null when the query fails, so callers can hand the result
     * straight to an adapter.
     */
    public ArrayList<BlackJackReportModel> queryAll()
    {
        ArrayList<BlackJackReportModel> result = new ArrayList<BlackJackReportModel>();
        QueryBuilder<BlackJackReportModel, Long> queryBuilder =
                blackjackDao.getDao().queryBuilder();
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

    /**
     * Returns the first row whose id matches, or null when no row matches or the query fails.
     */
    public BlackJackReportModel query(String id)
    {
        QueryBuilder<BlackJackReportModel, Long> queryBuilder =
                blackjackDao.getDao().queryBuilder();
        try
        {
            queryBuilder.where().eq("id", id);
            return queryBuilder.queryForFirst();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
        return null;
    }


    /**
     * Deletes every row with this id. A SQLException is printed and not rethrown, so callers
     * cannot tell whether anything was removed.
     */
    public void delete(String id)
    {
        DeleteBuilder<BlackJackReportModel, Long> queryBuilder =
                blackjackDao.getDao().deleteBuilder();
        try
        {
            queryBuilder.where().eq("id", id);
            queryBuilder.delete();
        }
        catch (SQLException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Drops the DAO and the singleton. The static unread methods still work because they only use
     * shared preferences.
     */
    @Override
    public void onRecycle()
    {
        blackjackDao = null;
        instance = null;
    }

}
