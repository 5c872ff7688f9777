/*
 * Binds BaseDao's CRUD operations to RecentVisitorModel rows through the main database helper's
 * getRecentVisitorDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.RecentVisitorModel;

public class RecentVisitorDao extends BaseDao<RecentVisitorModel>
{
	@Override
	protected Dao<RecentVisitorModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getRecentVisitorDao();
	}
}
