/*
 * Gives RecommendGameInfoModel rows BaseDao's CRUD methods, using the Dao returned by the main
 * database helper's getRecommendGameDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.RecommendGameInfoModel;

public class RecommendGameInfoDao extends BaseDao<RecommendGameInfoModel> {

	@Override
	protected Dao<RecommendGameInfoModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getRecommendGameDao();
	}

}
