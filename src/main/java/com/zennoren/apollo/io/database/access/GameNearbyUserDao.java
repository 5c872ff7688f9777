/*
 * Gives GameNearbyUserModel rows BaseDao's CRUD methods, taking a typed Long-keyed Dao from the
 * main database helper once.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameNearbyUserModel;

public class GameNearbyUserDao extends BaseDao<GameNearbyUserModel>
{
	@Override
	protected Dao<GameNearbyUserModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getGameNearbyUserDao();
	}
}
