/*
 * Gives GameResourceInfoModel rows BaseDao's CRUD methods, with its Dao taken from the common
 * database helper rather than the main one.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameResourceInfoModel;

public class GameResourceInfoDao extends BaseDao<GameResourceInfoModel> {

    @Override
    protected Dao<GameResourceInfoModel, Long> initDao() {
        return BaseApp.getContext().getCommonDatabaseHelper().getGameResourceInfoModelDao();
    }

}
