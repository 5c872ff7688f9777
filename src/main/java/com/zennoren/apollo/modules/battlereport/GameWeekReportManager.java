/*
 * Manages stored game week reports. It removes report messages from incoming chat batches, turns
 * them into GameWeekReportModel rows, records their ids as unread in shared preferences and shows
 * a notification for each. It then saves the rows through the DAO and posts a
 * GameWeekReportDBModifyEvent so open list screens reload. Reads return rows by report_time_stamp,
 * newest first, or look up a single id. The unread methods are static and need no instance, while
 * queries go through the lazily created singleton that onRecycle discards.
 */
package com.zennoren.apollo.modules.battlereport;

import android.content.Intent;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.GameWeekReportDBModifyEvent;
import com.zennoren.apollo.io.database.access.GameWeekReportDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;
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

public class GameWeekReportManager implements IRecycle
{

    /**
     * Created by the first getInstance call and reset to null by onRecycle; the next call then
     * builds a new manager with a new DAO.
     */
    private static GameWeekReportManager instance = null;

    public static GameWeekReportManager getInstance()
    {
        if (instance == null)
        {
            instance = new GameWeekReportManager();
        }
        return instance;
    }

    /**
     * Counts distinct ids, because unread ids are kept as a set; an id added twice counts once.
     */
    public static long getUnreadCount()
    {
        return SharedPreferenceManager.getInstance().getStringSet("game_week_report_unread").size();
    }

    public static void addUnread(Collection<String> ids)
    {
        // Reads the set, adds the ids and writes the whole set back under the same key, so
        // repeated ids collapse into one entry.
        HashSet<String> unreads = SharedPreferenceManager.getInstance().getStringSet("game_week_report_unread");
        unreads.addAll(ids);
        SharedPreferenceManager.getInstance().setStringSet("game_week_report_unread", unreads);
    }

    public static void removeUnread(String recordId)
    {
        SharedPreferenceManager.getInstance().removeStringFromSet("game_week_report_unread", recordId);
    }

    public static void clearUnread()
    {
        SharedPreferenceManager.getInstance().clearSet("game_week_report_unread");
    }

    private GameWeekReportDao gameWeekReportDao = new GameWeekReportDao();

    private GameWeekReportManager()
    {

    }

    public void filterGameWeekReportMessage(ArrayList<ChatModel> newMessages)
    {
        ArrayList<GameWeekReportModel> newGameWeekModels = new ArrayList<GameWeekReportModel>();
        ArrayList<String> newReportIds = new ArrayList<String>();

        // Walks backwards so that removing an element never shifts indices still to be visited.
        // For [reportA, text, reportC] it removes index 2, keeps index 1 and removes index 0,
        // leaving [text] in the caller's list and [C, A] as new models.
        for (int i = newMessages.size() - 1; i >= 0; i--)
        {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_GAME_WEEK_REPORT)
            {
                ChatModel gameRecord = newMessages.remove(i);
                GameWeekReportModel reportModel = new GameWeekReportModel(gameRecord);
                newReportIds.add(reportModel.id);
                newGameWeekModels.add(reportModel);
            }
        }

        // Both lists grow together, so this check and the next hold in the same cases. Unread ids
        // and notifications are handled before the rows are saved.
        if (newReportIds.size() > 0)
        {
            addUnread(newReportIds);
            showNotification(newGameWeekModels);
        }

        if (newGameWeekModels.size() > 0)
        {
            gameWeekReportDao.insertOrUpdateAll(newGameWeekModels);
            // Posted after the save call, so subscribers that re-query can see the new rows.
            EventBus.getDefault().post(new GameWeekReportDBModifyEvent());
        }
    }

    public void showNotification(ArrayList<GameWeekReportModel> models)
    {
        for (GameWeekReportModel model : models)
        {
            Intent intent = new Intent(BaseApp.getContext(), PKResultDetailActivity.class);
            intent.putExtra("result_type", 2);
            intent.putExtra("policy_id", model.id);
            intent.putExtra("extra_game_record_id", model.id);
            // A positive bonus uses the win wording; zero or negative uses the loss wording, with
            // the amount shown unsigned.
            String content = (model.bonus > 0 ? "赢了$" : "输了$") + Math.abs(model.bonus);
            String name = "游戏周报";
            Notification.getInstance().gameWeekNotification(model.id, name, content, intent);
        }

    }

    /**
     * Sorts by report_time_stamp descending and keeps one row. Returns null when the table is
     * empty or the query throws.
     */
    public GameWeekReportModel queryLatestModel()
    {
        QueryBuilder<GameWeekReportModel, Long> queryBuilder =
                gameWeekReportDao.getDao().queryBuilder();
        queryBuilder.orderBy("report_time_stamp", false);
        queryBuilder.limit(1L);
        try
        {
            List<GameWeekReportModel> results = queryBuilder.query();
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
    public ArrayList<GameWeekReportModel> queryAll()
    {
        ArrayList<GameWeekReportModel> result = new ArrayList<GameWeekReportModel>();
        QueryBuilder<GameWeekReportModel, Long> queryBuilder =
                gameWeekReportDao.getDao().queryBuilder();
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
    public GameWeekReportModel query(String id)
    {
        QueryBuilder<GameWeekReportModel, Long> queryBuilder =
                gameWeekReportDao.getDao().queryBuilder();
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
        DeleteBuilder<GameWeekReportModel, Long> queryBuilder =
                gameWeekReportDao.getDao().deleteBuilder();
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
        gameWeekReportDao = null;
        instance = null;
    }

}
