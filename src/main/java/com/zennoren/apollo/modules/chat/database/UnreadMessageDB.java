package com.zennoren.apollo.modules.chat.database;

import android.text.TextUtils;

import com.zennoren.apollo.io.database.access.UnreadMessageNumDao;
import com.zennoren.apollo.io.database.model.ChatModel;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;

import java.util.Arrays;
import java.util.List;

public class UnreadMessageDB {
    private static UnreadMessageDB instance = null;

    public static UnreadMessageDB getInstance() {
        if (instance == null) {
            instance = new UnreadMessageDB();
        }
        return instance;
    }

    private UnreadMessageDB() {
    }

    // No DAO is kept (BaseApp does not recycle this class): each call reaches the database of the
    // user logged in now.
    public List<UnreadMessageNumModel> getAll() {
        return new UnreadMessageNumDao().queryAll();
    }

    public void delete(long friendInnerId) {
        new UnreadMessageNumDao().delete(friendInnerId);
    }

    /**
     * Counts chatModel as unread in its friend's session, once per message id.
     */
    public UnreadMessageNumModel addUnread(ChatModel chatModel) {
        UnreadMessageNumDao dao = new UnreadMessageNumDao();
        UnreadMessageNumModel model = dao.query(chatModel.friendInnerId);
        if (model == null) {
            model = new UnreadMessageNumModel();
            model.id = chatModel.friendInnerId;
        }
        if (!Arrays.asList(model.unreadIds.split(",")).contains(chatModel.messageId)) {
            model.unreadIds = TextUtils.isEmpty(model.unreadIds) ? chatModel.messageId : model.unreadIds + "," + chatModel.messageId;
            dao.insertOrUpdate(model);
        }
        return model;
    }
}
