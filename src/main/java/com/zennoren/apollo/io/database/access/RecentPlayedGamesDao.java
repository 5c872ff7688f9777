/*
 * Gives RecentPlayedGamesModel rows BaseDao's CRUD methods, fetching a typed Long-keyed Dao from
 * the main database helper once at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.RecentPlayedGamesModel;

public class RecentPlayedGamesDao extends BaseDao<RecentPlayedGamesModel>
{

    @Override
    protected Dao<RecentPlayedGamesModel, Long> initDao()
    {
        return BaseApp.getContext().getDatabaseHelper().getRecentPlayedGamesDao();
    }

}
