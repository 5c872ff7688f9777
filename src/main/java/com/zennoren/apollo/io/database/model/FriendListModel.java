/*
 * Friend table row that uses the shared friend columns, filled either by ORMLite or by copying a
 * FriendItem.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.modules.friend.FriendItem;

/**
 * 好友数据模型，用于DB
 */
@DatabaseTable(tableName = "friend_friend_v2")
public class FriendListModel extends BaseFriendModel {

    /**
     * No-arg constructor so ORMLite can create instances when it reads rows.
     */
    public FriendListModel() {
    }

    /**
     * userId becomes the innerId primary key, and url and name map to headUrl and nickName. Every
     * other field is copied under the same name.
     */
    public FriendListModel(FriendItem friendItem) {
        innerId = friendItem.userId;
        headUrl = friendItem.url;
        nickName = friendItem.name;
        friendType = friendItem.friendType;
        timeStamp = friendItem.timeStamp;
        sex = friendItem.sex;
        age = friendItem.age;
        country = friendItem.country;
        province = friendItem.province;
        city = friendItem.city;
        onlineState = friendItem.onlineState;
        newState = friendItem.newState;
        donateState = friendItem.donateState;
    }
}
