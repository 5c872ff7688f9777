/*
 * Binds BaseDao's CRUD methods to ArenaLotteryMessageModel rows, taking the ORMLite Dao from the
 * main database helper's getArenaLotteryMessageDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ArenaLotteryMessageModel;

public class ArenaLotteryMessageDao extends BaseDao<ArenaLotteryMessageModel> {
	@Override
	protected Dao initDao() {
		return BaseApp.getContext().getDatabaseHelper().getArenaLotteryMessageDao();
	}
}
