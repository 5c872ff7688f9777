/*
 * Gives UserTaskModel rows BaseDao's CRUD methods through the Dao from the main helper's
 * getUserTaskModelDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.UserTaskModel;

public class UserTaskDao extends BaseDao<UserTaskModel>
{
	@Override
	protected Dao<UserTaskModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getUserTaskModelDao();
	}
}
