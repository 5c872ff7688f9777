/*
 * Gives ArenaPKGameRecordModel rows BaseDao's CRUD methods, using the Dao the main database helper
 * hands out once at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ArenaPKGameRecordModel;

public class ArenaPKGameRecordDao extends BaseDao<ArenaPKGameRecordModel>
{
	@Override
	protected Dao initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getArenaPKGameRecordDao();
	}
}
