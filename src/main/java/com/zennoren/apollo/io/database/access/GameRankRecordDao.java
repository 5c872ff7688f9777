/*
 * Binds BaseDao's CRUD operations to GameRankRecordModel rows, fetching the Dao from the main
 * helper's getGameRankRecordModelDao on construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameRankRecordModel;

public class GameRankRecordDao extends BaseDao<GameRankRecordModel> {
    @Override
    protected Dao<GameRankRecordModel, Long> initDao() {
        return BaseApp.getContext().getDatabaseHelper().getGameRankRecordModelDao();
    }
}
