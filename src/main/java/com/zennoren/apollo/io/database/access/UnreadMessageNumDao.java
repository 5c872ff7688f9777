/*
 * Gives UnreadMessageNumModel rows BaseDao's CRUD methods, taking a typed Long-keyed Dao from the
 * main database helper.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.UnreadMessageNumModel;

public class UnreadMessageNumDao extends BaseDao<UnreadMessageNumModel>
{
	@Override
	protected Dao<UnreadMessageNumModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getUnreadMessageNumDao();
	}
}
