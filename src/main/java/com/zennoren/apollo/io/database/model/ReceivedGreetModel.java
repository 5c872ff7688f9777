package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.modules.friendvalidate.ValidateItemInfo;

import java.io.Serializable;

@DatabaseTable(tableName = "received_greet_table_name")
public class ReceivedGreetModel implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public String id;

    @DatabaseField(columnName = "inner_id")
    public long innerId;

    @DatabaseField(columnName = "nick_name")
    public String nickName;

    @DatabaseField(columnName = "head_url")
    public String hearUrl;

    @DatabaseField(columnName = "time_stamp")
    public long timeStamp;

    @DatabaseField(columnName = "is_handled")
    public int isHandled;

    public ReceivedGreetModel() {

    }

    public ReceivedGreetModel(ValidateItemInfo itemInfo) {
        this.id = itemInfo.mId;
        this.innerId = itemInfo.mInnerId;
        this.nickName = itemInfo.mNickName;
        this.hearUrl = itemInfo.mHeadUrl;
        this.timeStamp = itemInfo.mTime;
        this.isHandled = itemInfo.isHandled ? 1 : 0;
    }
}
