/*
 * Binds BaseDao's CRUD operations to BlackListModel rows, fetching a typed Long-keyed Dao from the
 * main database helper at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.BlackListModel;

public class BlackListDao extends BaseDao<BlackListModel>
{
    @Override
    protected Dao<BlackListModel, Long> initDao()
    {
        return BaseApp.getContext().getDatabaseHelper().getBlackListDao();
    }
}
