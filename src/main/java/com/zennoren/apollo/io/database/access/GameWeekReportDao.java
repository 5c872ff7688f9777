/*
 * Binds BaseDao's CRUD operations to GameWeekReportModel rows via the main database helper's
 * getGameWeekReportDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameWeekReportModel;

public class GameWeekReportDao extends BaseDao<GameWeekReportModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getGameWeekReportDao();
	}
}
