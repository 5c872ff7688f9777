/*
 * Gives OnlineUserModel rows BaseDao's CRUD methods, using the Dao from the main database helper's
 * getOnlineUserModelDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.OnlineUserModel;

public class OnlineUserDao extends BaseDao<OnlineUserModel>
{
	@Override
	protected Dao<OnlineUserModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getOnlineUserModelDao();
	}

}
