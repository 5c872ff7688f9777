/*
 * Binds BaseDao's CRUD operations to PluginDownloadItemModel rows, taking its Dao from the common
 * database helper rather than the main one.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.PluginDownloadItemModel;

public class PluginDownloadItemDao extends BaseDao<PluginDownloadItemModel>
{
    @Override
    protected Dao<PluginDownloadItemModel, Long> initDao()
    {
        return BaseApp.getContext().getCommonDatabaseHelper().getPluginDownloadModelDao();
    }
}
