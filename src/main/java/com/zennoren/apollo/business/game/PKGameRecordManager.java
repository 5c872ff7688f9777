/*
 * Stores PK game results that arrive as chat messages, tracks which ones are unread, and shows a
 * system notification for new results. filterPKRecordMessage pulls game-report messages out of an
 * incoming batch and marks their ids unread in shared preferences, unless the user is already
 * viewing that record. It then notifies, persists the records and announces the change on the
 * inter-process event bus. The other methods query or delete stored records by time or id, and
 * onRecycle drops the single instance so the next getInstance builds a fresh one.
 */
package com.zennoren.apollo.business.game;

import android.content.Intent;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.Where;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.business.cache.ActivityManager;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.PKGameDBModifyEvent;
import com.zennoren.apollo.common.event.InterProcessEventBus;
import com.zennoren.apollo.io.database.access.PKGameRecordDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;
import com.zennoren.apollo.io.storage.SharedPreferenceManager;
import com.zennoren.apollo.modules.chat.ChatConstants;
import com.zennoren.apollo.modules.h5.BrowserActivity;
import com.zennoren.apollo.modules.h5.X5BrowserActivity;
import com.zennoren.apollo.modules.pay.PayUtil;
import com.zennoren.apollo.modules.pk.PKConstants;
import com.zennoren.apollo.modules.pk.PKResultDetailActivity;
import com.zennoren.apollo.modules.pk.PKResultSelfShowActivity;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyType;
import com.zennoren.apollo.util.Notification;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

public class PKGameRecordManager implements IRecycle {
    private static PKGameRecordManager instance = null;

    public static PKGameRecordManager getInstance() {
        if (instance == null) {
            instance = new PKGameRecordManager();
        }
        return instance;
    }

    private PKGameRecordDao pkGameRecordDao;

    private PKGameRecordManager() {
        pkGameRecordDao = new PKGameRecordDao();
    }

    /**
     * The unread count is the size of the stored id set, so an id added twice counts once.
     */
    public static long getPKRecordUnreadCount() {
        return SharedPreferenceManager.getInstance().getStringSet("pk_record_unread").size();
    }

    /**
     * Read-modify-write of the stored set; ids already present are not duplicated.
     */
    public static void addUnreadPKRecord(Collection<String> recordIds) {
        HashSet<String> unreads = SharedPreferenceManager.getInstance().getStringSet("pk_record_unread");
        unreads.addAll(recordIds);
        SharedPreferenceManager.getInstance().setStringSet("pk_record_unread", unreads);
    }

    public static void removeUnreadPKRecord(String recordId) {
        SharedPreferenceManager.getInstance().removeStringFromSet("pk_record_unread", recordId);
    }

    public static void clearPKRecordUnread() {
        SharedPreferenceManager.getInstance().clearSet("pk_record_unread");
    }

    /**
     * Changes the caller's list: game-report messages are removed from newMessages, leaving only
     * messages of other types.
     */
    public void filterPKRecordMessage(ArrayList<ChatModel> newMessages) {
        ArrayList<PKGameRecordModel> newPKGameRecordModels = new ArrayList<>();
        ArrayList<String> newRecordIds = new ArrayList<>();

        // Walking backwards lets remove(i) run without shifting the indices still to be visited,
        // so records are collected in reverse list order.
        for (int i = newMessages.size() - 1; i >= 0; i--) {
            if (newMessages.get(i).messageType == ChatConstants.MESSAGE_TYPE_GAME_REPORT) {
                ChatModel gameRecord = newMessages.remove(i);
                PKGameRecordModel recordModel = new PKGameRecordModel(gameRecord);

                // 如果记录不在自己手上，刷新Unread Ids
                // 在浏览器页面时，游戏23、22的记录不计入未读
                if (!((ActivityManager.getInstance().currentActivity() instanceof X5BrowserActivity ||
                            ActivityManager.getInstance().currentActivity() instanceof BrowserActivity)
                        && (recordModel.gameId == 23 ||
                            recordModel.gameId == 22))
                        &&
                        (!PKResultDetailActivity.getIdInHand().containsKey(recordModel.id) &&
                                !PKResultSelfShowActivity.getIdInHand().containsKey(recordModel.id))) {
                    newRecordIds.add(recordModel.id);
                }
                newPKGameRecordModels.add(recordModel);
            }
        }

        // When at least one id became unread, a notification is shown for every extracted record,
        // including records not counted as unread.
        if (newRecordIds.size() > 0) {
            addUnreadPKRecord(newRecordIds);
            showPKGameNotification(newPKGameRecordModels);
        }

        // Saving, the change event and the balance query happen whenever any report was extracted,
        // whatever its unread state.
        if (newPKGameRecordModels.size() > 0) {
            pkGameRecordDao.insertOrUpdateAll(newPKGameRecordModels);
            InterProcessEventBus.getInstance().post(new PKGameDBModifyEvent());
            PayUtil.queryCurrentMoney();
        }
    }

    /**
     * Sorts by time_stamp descending and takes one row; returns null when the table is empty or
     * the query fails.
     */
    public PKGameRecordModel queryLatestModel() {
        QueryBuilder<PKGameRecordModel, Long> queryBuilder = pkGameRecordDao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        queryBuilder.limit(1L);
        try {
            List<PKGameRecordModel> results = queryBuilder.query();
            if (results.size() > 0) {
                return results.get(0);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Builds one notification per model, each carrying an intent for PKResultDetailActivity with
     * that record's policy and id. For the PK policy type, the text gives the host's rank, plus
     * the coin reward when the host result exists and is not negative. For other policies, host
     * result 1 reads as a win with coins, 0 as a draw, any other value as a loss, and a missing
     * result as a data error.
     */
    public void showPKGameNotification(ArrayList<PKGameRecordModel> models) {
        for (PKGameRecordModel model : models) {
            Intent intent = new Intent(BaseApp.getContext(), PKResultDetailActivity.class);
            intent.putExtra("result_type", 2);
            intent.putExtra("policy_id", model.gamePolicyId);
            intent.putExtra("extra_game_record_id", model.id);

            String content;
            if (model.getPolicyType() == PolicyType.kPkType.getValue()) {
                if (model.getHostResult() == null ||
                        model.getHostResult().result < 0) {
                    content = "排名第" + model.hostRank + "，加油再来PK一场吧";
                } else {
                    content = "恭喜获得第" + model.hostRank + "名";
                    content += "，奖励" + model.getHostResult().coin + "金币";
                }
            } else {
                // 非PK游戏
                if (model.getHostResult() == null) {
                    content = "数据错误";
                }  else if (model.getHostResult().result == 1) {
                    content = "恭喜获胜，获得奖金：" + model.getHostResult().coin;
                } else if (model.getHostResult().result == 0) {
                    content = "平局";
                } else {
                    content = "惜败，下次要加油哦！";
                }
            }

            // The title joins the game name and the policy type's display name from the PK
            // constants map.
            String name = model.gameName + "-" + PKConstants.pkTypeNameHashMap.get(model.getPolicyType());

            Notification.getInstance().pkGameNotification(model.id, name, content, intent);
        }
    }

    /**
     * All records, newest first; a query failure is printed and yields an empty list.
     */
    public ArrayList<PKGameRecordModel> queryAll() {
        ArrayList<PKGameRecordModel> result = new ArrayList<>();
        QueryBuilder<PKGameRecordModel, Long> queryBuilder = pkGameRecordDao.getDao()
                .queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        try {
            result.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns the first row whose id column equals id, or null when none matches or the query
     * fails.
     */
    public PKGameRecordModel query(String id) {
        PKGameRecordModel model = null;
        QueryBuilder<PKGameRecordModel, Long> queryBuilder = pkGameRecordDao.getDao()
                .queryBuilder();
        try {
            Where<PKGameRecordModel, Long> where = queryBuilder.where();

            where.eq("id", id);
            model = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return model;
    }

    /**
     * Deletes rows matching id; a failure is printed and swallowed, so callers get no signal.
     */
    public void delete(String id) {
        DeleteBuilder<PKGameRecordModel, Long> queryBuilder = pkGameRecordDao.getDao()
                .deleteBuilder();
        try {
            Where<PKGameRecordModel, Long> where = queryBuilder.where();
            where.eq("id", id);
            queryBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Clearing the static instance makes the next getInstance create a new manager with its own
     * DAO.
     */
    @Override
    public void onRecycle() {
        pkGameRecordDao = null;
        instance = null;
    }
}
