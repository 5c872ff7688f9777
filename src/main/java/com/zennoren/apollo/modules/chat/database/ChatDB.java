package com.zennoren.apollo.modules.chat.database;

import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;
import com.zennoren.apollo.business.common.IRecycle;
import com.zennoren.apollo.io.database.access.ChatDao;
import com.zennoren.apollo.io.database.model.ChatModel;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatDB implements IRecycle {
    private static ChatDB instance = null;

    public static ChatDB getInstance() {
        if (instance == null) {
            instance = new ChatDB();
        }
        return instance;
    }

    private ChatDao chatDao;

    private ChatDB() {
        chatDao = new ChatDao();
    }

    public void insertOrUpdate(ChatModel chatModel) {
        chatDao.insertOrUpdate(chatModel);
    }

    public boolean exists(String messageId) {
        try {
            return chatDao.getDao().queryBuilder().where().eq("message_id", new SelectArg(messageId)).countOf() > 0;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void delete(String messageId) {
        DeleteBuilder<ChatModel, Long> deleteBuilder = chatDao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("message_id", new SelectArg(messageId));
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the whole session with this friend.
     */
    public void delete(long friendInnerId) {
        DeleteBuilder<ChatModel, Long> deleteBuilder = chatDao.getDao().deleteBuilder();
        try {
            deleteBuilder.where().eq("friend_inner_id", new SelectArg(friendInnerId));
            deleteBuilder.delete();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The newest message of each session.
     */
    public List<ChatModel> queryNewestChatList() {
        List<ChatModel> result = new ArrayList<ChatModel>();
        try {
            QueryBuilder<ChatModel, Long> friendsBuilder = chatDao.getDao().queryBuilder();
            friendsBuilder.distinct().selectColumns("friend_inner_id");
            for (ChatModel friend : friendsBuilder.query()) {
                QueryBuilder<ChatModel, Long> queryBuilder = chatDao.getDao().queryBuilder();
                queryBuilder.orderBy("time_stamp", false);
                queryBuilder.where().eq("friend_inner_id", new SelectArg(friend.friendInnerId));
                ChatModel newest = queryBuilder.queryForFirst();
                if (newest != null) {
                    result.add(newest);
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Up to num messages of this session older than timeStamp (0: the newest ones), oldest first.
     */
    public List<ChatModel> queryNextPage(long friendInnerId, long timeStamp, int num) {
        List<ChatModel> result = new ArrayList<ChatModel>();
        QueryBuilder<ChatModel, Long> queryBuilder = chatDao.getDao().queryBuilder();
        queryBuilder.orderBy("time_stamp", false);
        queryBuilder.limit((long) num);
        try {
            Where<ChatModel, Long> where = queryBuilder.where();
            where.eq("friend_inner_id", new SelectArg(friendInnerId));
            if (timeStamp > 0) {
                where.and().lt("time_stamp", new SelectArg(timeStamp));
            }
            result.addAll(queryBuilder.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
        Collections.reverse(result);
        return result;
    }

    @Override
    public void onRecycle() {
        chatDao = null;
        instance = null;
    }
}
