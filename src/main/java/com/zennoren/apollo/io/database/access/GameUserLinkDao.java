package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.GameUserLinkModel;

/**
 * GameUserLinkModel rows come from getGameUserLinkDao on the main helper.
 */
public class GameUserLinkDao extends BaseDao<GameUserLinkModel>
{

    @Override
    protected Dao<GameUserLinkModel, Long> initDao()
    {
    	return BaseApp.getContext().getDatabaseHelper().getGameUserLinkDao();
    }
}
