/*
 * Gives ReactMessageModel rows BaseDao's CRUD methods, using the main database helper's
 * getReactMessageDao Dao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ReactMessageModel;

public class ReactMessageDao extends BaseDao<ReactMessageModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getReactMessageDao();
	}
}
