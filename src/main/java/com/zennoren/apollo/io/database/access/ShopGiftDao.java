/*
 * Binds BaseDao's CRUD operations to ShopGiftModel rows, fetching the Dao from the main database
 * helper once.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ShopGiftModel;

public class ShopGiftDao extends BaseDao<ShopGiftModel>
{
	@Override
	protected Dao<ShopGiftModel, Long> initDao()
	{
		return BaseApp.getContext().getDatabaseHelper().getShopGiftModelDao();
	}
}
