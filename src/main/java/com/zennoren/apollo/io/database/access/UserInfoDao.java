/*
 * Binds BaseDao's CRUD operations to UserInfoModel rows, using the main database helper's
 * getUserInfoDao at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.UserInfoModel;

public class UserInfoDao extends BaseDao<UserInfoModel> {

    @Override
    protected Dao<UserInfoModel, Long> initDao()
    {
        return BaseApp.getContext().getDatabaseHelper().getUserInfoDao();
    }
}
