/*
 * Gives LoginStatusModel rows BaseDao's CRUD methods, taking its Dao from the common database
 * helper instead of the main one.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.LoginStatusModel;

public class LoginStatusDao extends BaseDao<LoginStatusModel> {

	@Override
	protected Dao<LoginStatusModel, Long> initDao() {
		return BaseApp.getContext().getCommonDatabaseHelper().getLoginStatusModelDao();
	}

}
