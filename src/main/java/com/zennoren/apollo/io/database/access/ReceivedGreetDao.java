/*
 * Binds BaseDao's CRUD operations to ReceivedGreetModel rows via the Dao from the main helper's
 * getReceivedGreetDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ReceivedGreetModel;

public class ReceivedGreetDao extends BaseDao<ReceivedGreetModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getReceivedGreetDao();
	}
}
