/*
 * Binds BaseDao's CRUD operations to FriendGiftModel rows, fetching the Dao from the main database
 * helper once when constructed.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.FriendGiftModel;

public class FriendGiftDao extends BaseDao<FriendGiftModel> {
    @Override
    protected Dao<FriendGiftModel, Long> initDao() {
        return BaseApp.getContext().getDatabaseHelper().getFriendGiftModelDao();
    }
}
