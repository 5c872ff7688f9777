/*
 * Lazily created singleton around the arena PK game record table, plus a set of unread record ids
 * kept in shared preferences. filterArenaPKGameMessage pulls arena-report messages out of an
 * incoming chat batch and stores them as records marked unread. It then vibrates, posts
 * ArenaPKGameDBModifyEvent and calls PayUtil.queryCurrentMoney. Queries sort by
 * received_time_stamp with the newest first, and SQL errors are printed and turned into empty or
 * null results. onRecycle drops the DAO and the instance, so the next getInstance builds a fresh
 * one.
 */
package com.zennoren.apollo.modules.arena;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.business.event.ArenaPKGameDBModifyEvent;
import com.zennoren.apollo.io.database.access.ArenaPKGameRecordDao;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;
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

public class ArenaPKGameRecordManager implements IRecycle {
    private ArenaPKGameRecordDao dao;

    private static ArenaPKGameRecordManager instance;
    /**
     * Creates the instance on the first call, and again after onRecycle has cleared it.
     */
    public static ArenaPKGameRecordManager getInstance() {
        if (instance == null){
            instance = new ArenaPKGameRecordManager();
        }
        return instance;
    }

    private ArenaPKGameRecordManager(){
        dao = new ArenaPKGameRecordDao();
    }

    @Override
    public void onRecycle() {
        // After this, any call on an old instance still held elsewhere fails, because dao is null.
        dao = null;
        instance = null;
    }

    public void insertOrUpdateAll(List<ArenaPKGameRecordModel> models){
        dao.insertOrUpdateAll(models);
    }
    
    public void inserOrUpdate(ArenaPKGameRecordModel model){
        dao.insertOrUpdate(model);
    }

    /**
     * Removes every row whose id column equals id; an unknown id deletes nothing, and failures are
     * only printed.
     */
    public void delete(String id){
        DeleteBuilder<ArenaPKGameRecordModel, Long> deleteBuilder = dao.getDao().deleteBuilder();

        try {
            deleteBuilder.where().eq("id", id);
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public ArrayList<ArenaPKGameRecordModel> queryAll(){
        ArrayList<ArenaPKGameRecordModel> records = new ArrayList<>();

        final QueryBuilder<ArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();

        // false means descending, so the newest record comes first.
        queryBuilder.orderBy("received_time_stamp", false);

        try {
            records.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return records;
    }

    /**
     * Returns the first row with a matching id, or null when none matches or the query fails.
     */
    public ArenaPKGameRecordModel query(String id){
        ArenaPKGameRecordModel record = null;

        final QueryBuilder<ArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();

        try {
            queryBuilder.where().eq("id", id);
            record = queryBuilder.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return record;
    }

    public ArenaPKGameRecordModel queryLatestModel(){
        final QueryBuilder<ArenaPKGameRecordModel, Long> queryBuilder = dao.getDao().queryBuilder();

        queryBuilder.orderBy("received_time_stamp", false);
        // Limiting to one row after the descending sort yields the most recent record; an empty
        // table gives null.
        queryBuilder.limit(1L);

        try {
            List<ArenaPKGameRecordModel> models = queryBuilder.query();

            if(models.size() > 0)
                return models.get(0);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static long getPKRecordUnreadCount() {
        // The count is the size of the stored id set, so an id added twice counts once.
        return SharedPreferenceManager.getInstance().getStringSet("arena_pk_record_unread").size();
    }

    public static void addUnreadPKRecord(Collection<String> recordIds) {
        // Reads the stored set, merges the new ids into it and writes it back; ids already present
        // are not repeated, since a set holds each value once.
        HashSet<String> origin = SharedPreferenceManager.getInstance().getStringSet("arena_pk_record_unread");

        origin.addAll(recordIds);

        SharedPreferenceManager.getInstance().setStringSet("arena_pk_record_unread", origin);
    }

    public static void removeUnreadPKRecord(String recordId) {
        SharedPreferenceManager.getInstance().removeStringFromSet("arena_pk_record_unread", recordId);
    }

    public static void clearPKRecordUnread() {
        SharedPreferenceManager.getInstance().clearSet("arena_pk_record_unread");
    }

    /**
     * chatModels is changed in place: report messages are removed, so the caller is left with only
     * the other chat messages.
     */
    public void filterArenaPKGameMessage(ArrayList<ChatModel> chatModels){
        ArrayList<ArenaPKGameRecordModel> models = new ArrayList<>();

        ArrayList<String> arenaPKGameIDs = new ArrayList<>();
        // Iterating from the end lets remove(i) run without shifting entries not yet visited. For
        // [chat, report, chat], only index 1 is removed, leaving [chat, chat].
        for(int i = chatModels.size() - 1; i >= 0; i--){
            ChatModel model = chatModels.get(i);
            if(model.messageType == ChatConstants.MESSAGE_TYPE_ARENA_REPORT) {

                model = chatModels.remove(i);
                ArenaPKGameRecordModel recordModel = new ArenaPKGameRecordModel(model);
                arenaPKGameIDs.add(recordModel.id);
                models.add(recordModel);
            }
        }

        // The side effects run only when at least one report was found, and ids are marked unread
        // before the records are written.
        if(models.size() > 0) {
            addUnreadPKRecord(arenaPKGameIDs);

            insertOrUpdateAll(models);
            Notification.getInstance().vibrate();
            EventBus.getDefault().post(new ArenaPKGameDBModifyEvent());
            PayUtil.queryCurrentMoney();
        }
    }
}
