/*
 * Gives FriendListModel rows BaseDao's CRUD methods, using the Dao from the main database helper's
 * getFriendListDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.FriendListModel;

public class FriendListDao extends BaseDao<FriendListModel>{

	@Override
	protected Dao<FriendListModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getFriendListDao();
	}

}
