/*
 * Binds BaseDao's CRUD operations to CraftResultModel rows through the Dao returned by the main
 * database helper's getCraftResultModelDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.CraftResultModel;

public class CraftResultDao extends BaseDao<CraftResultModel> {
    @Override
    protected Dao initDao() {
        return BaseApp.getContext().getDatabaseHelper().getCraftResultModelDao();
    }
}
