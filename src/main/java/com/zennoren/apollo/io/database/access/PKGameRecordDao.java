/*
 * Binds BaseDao's CRUD operations to PKGameRecordModel rows, fetching a typed Long-keyed Dao from
 * the main helper's getPkGameRecordModelDao.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.PKGameRecordModel;

public class PKGameRecordDao extends BaseDao<PKGameRecordModel> {

    @Override
    protected Dao<PKGameRecordModel, Long> initDao()
    {
        return BaseApp.getContext().getDatabaseHelper().getPkGameRecordModelDao();
    }
}
