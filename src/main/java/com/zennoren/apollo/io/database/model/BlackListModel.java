package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.table.DatabaseTable;

/**
 * 黑名单数据模型，用于DB
 */
@DatabaseTable(tableName = "black_friend")
public class BlackListModel extends BaseFriendModel {

}
