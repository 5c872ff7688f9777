/*
 * Shared column set for the friend and blacklist tables, so both tables get identical schemas from
 * these annotated fields.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;

/**
 * 好友和黑名单数据模型的基类
 */
public class BaseFriendModel extends BaseModel {

    /**
     * Primary key, so there is one row per user inner id. The id inherited from BaseModel has no
     * column annotation and is not stored.
     */
    @DatabaseField(id = true, columnName = "inner_id")
    public long innerId;

    @DatabaseField(columnName = "nick_name")
    public String nickName;

    @DatabaseField(columnName = "head_url")
    public String headUrl;

    @DatabaseField(columnName = "friend_type")
    public int friendType;

    @DatabaseField(columnName = "sex")
    public int sex;

    @DatabaseField(columnName = "age")
    public int age;

    @DatabaseField(columnName = "country")
    public int country;

    @DatabaseField(columnName = "province")
    public int province;

    @DatabaseField(columnName = "city")
    public int city;

    @DatabaseField(columnName = "onlinestate")
    public int onlineState;

    @DatabaseField(columnName = "newstate")
    public int newState;

    @DatabaseField(columnName = "time_stamp")
    public long timeStamp;

    @DatabaseField(columnName = "donatestate")
    public int donateState;
}
