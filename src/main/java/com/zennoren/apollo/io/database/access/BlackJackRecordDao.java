/*
 * Gives BlackJackReportModel rows BaseDao's CRUD methods, taking the Dao from the main database
 * helper's getBlackJackReportDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.BlackJackReportModel;

public class BlackJackRecordDao extends BaseDao<BlackJackReportModel> {

	@Override
	protected Dao initDao() {
		return BaseApp.getContext().getDatabaseHelper().getBlackJackReportDao();
	}
}
