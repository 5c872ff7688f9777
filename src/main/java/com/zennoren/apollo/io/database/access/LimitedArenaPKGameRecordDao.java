/*
 * Binds BaseDao's CRUD operations to LimitedArenaPKGameRecordModel rows through the Dao the main
 * database helper returns at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.LimitedArenaPKGameRecordModel;

public class LimitedArenaPKGameRecordDao extends BaseDao<LimitedArenaPKGameRecordModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getLimitedArenaPKGameRecordDao();
	}
}
