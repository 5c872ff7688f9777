/*
 * Gives GameInfoModel rows BaseDao's CRUD methods, using the main database helper's getGameInfoDao
 * at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameInfoModel;

public class GameInfoDao extends BaseDao<GameInfoModel>
{

	@Override
	protected Dao initDao()
	{

		return BaseApp.getContext().getDatabaseHelper().getGameInfoDao();
	}

}
