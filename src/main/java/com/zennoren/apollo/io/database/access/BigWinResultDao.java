/*
 * Binds BaseDao's CRUD operations to BigWinResultModel rows via the main database helper's
 * getBigWinResultModelDao on construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.BigWinResultModel;

public class BigWinResultDao extends BaseDao<BigWinResultModel> {

	@Override
	protected Dao initDao() {
		return BaseApp.getContext().getDatabaseHelper().getBigWinResultModelDao();
	}
}
