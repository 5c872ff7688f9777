/*
 * Binds BaseDao's CRUD operations to MeetingModel rows, fetching the Dao from the main helper's
 * getMeetingItemDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.MeetingModel;

public class MeetingItemDao extends BaseDao<MeetingModel>{

	@Override
	protected Dao<MeetingModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getMeetingItemDao();
	}

}
