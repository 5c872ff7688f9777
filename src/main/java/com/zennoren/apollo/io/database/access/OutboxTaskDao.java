/*
 * Gives OutboxTaskModel rows BaseDao's CRUD methods, taking the Dao from the main database helper
 * once when constructed.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.OutboxTaskModel;

public class OutboxTaskDao extends BaseDao<OutboxTaskModel>
{
	@Override
	protected Dao<OutboxTaskModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getOutboxTaskDao();
	}
}
