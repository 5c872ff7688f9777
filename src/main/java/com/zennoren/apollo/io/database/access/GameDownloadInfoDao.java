/*
 * Binds BaseDao's CRUD operations to GameDownloadInfoModel rows, but takes its Dao from the common
 * database helper instead of the main one.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameDownloadInfoModel;

public class GameDownloadInfoDao extends BaseDao<GameDownloadInfoModel> {

    @Override
    protected Dao<GameDownloadInfoModel, Long> initDao() {
        return BaseApp.getContext().getCommonDatabaseHelper().getGameDownloadInfoModelDao();
    }
}
