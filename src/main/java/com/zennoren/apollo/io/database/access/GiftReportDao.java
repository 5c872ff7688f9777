/*
 * Gives GiftReportModel rows BaseDao's CRUD methods, using the main database helper's
 * getGiftReportDao Dao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GiftReportModel;

public class GiftReportDao extends BaseDao<GiftReportModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getGiftReportDao();
	}
}
