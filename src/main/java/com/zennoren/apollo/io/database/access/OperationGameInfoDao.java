/*
 * Binds BaseDao's CRUD operations to OperationGameInfoModel rows through the Dao returned by the
 * main database helper's getOperationGameDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.OperationGameInfoModel;

public class OperationGameInfoDao extends BaseDao<OperationGameInfoModel> {

	@Override
	protected Dao<OperationGameInfoModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getOperationGameDao();
	}

}
