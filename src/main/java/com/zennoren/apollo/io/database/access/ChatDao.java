/*
 * Gives ChatModel rows BaseDao's CRUD methods, using the main database helper's getChatDao Dao
 * fetched once.
 */
package com.zennoren.apollo.io.database.access;

import com.j256.ormlite.dao.Dao;
import com.zennoren.apollo.BaseApp;
import com.zennoren.apollo.io.database.model.ChatModel;

public class ChatDao extends BaseDao<ChatModel> {

	@Override
	protected Dao<ChatModel, Long> initDao() {
		return BaseApp.getContext().getDatabaseHelper().getChatDao();
	}
}
