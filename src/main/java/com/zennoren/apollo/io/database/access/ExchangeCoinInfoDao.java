/*
 * Gives ExchangeCoinInfoModel rows BaseDao's CRUD methods, taking a typed Long-keyed Dao from the
 * main helper's getExchangeCoinModelDao at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ExchangeCoinInfoModel;

public class ExchangeCoinInfoDao extends BaseDao<ExchangeCoinInfoModel>
{
    @Override
    protected Dao<ExchangeCoinInfoModel, Long> initDao()
    {
        return BaseApp.getContext().getDatabaseHelper().getExchangeCoinModelDao();
    }
}
