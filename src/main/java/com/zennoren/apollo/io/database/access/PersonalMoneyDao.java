/*
 * Gives PersonalMoneyModel rows BaseDao's CRUD methods, using the Dao from the main database
 * helper's getPersonalMoneyModelDao at construction.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.PersonalMoneyModel;

public class PersonalMoneyDao extends BaseDao<PersonalMoneyModel> {

    @Override
    protected Dao<PersonalMoneyModel, Long> initDao() {
        return BaseApp.getContext().getDatabaseHelper().getPersonalMoneyModelDao();
    }
}
