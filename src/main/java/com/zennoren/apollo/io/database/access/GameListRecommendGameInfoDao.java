/*
 * Binds BaseDao's CRUD operations to GameListRecommendGameInfoModel rows through the Dao returned
 * by the main database helper's getGameListGameInfoDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameListRecommendGameInfoModel;

public class GameListRecommendGameInfoDao extends BaseDao<GameListRecommendGameInfoModel> {
	@Override
	protected Dao<GameListRecommendGameInfoModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getGameListGameInfoDao();
	}
}
