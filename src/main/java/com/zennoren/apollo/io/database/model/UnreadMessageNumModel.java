package com.zennoren.apollo.io.database.model;

import android.text.TextUtils;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "unreadMessageNum")
public class UnreadMessageNumModel implements Serializable {

    // 好友innerId
    @DatabaseField(id = true, columnName = "id")
    public long id;

    // 未读消息的messageId，以逗号分隔
    @DatabaseField(columnName = "unread_ids")
    public String unreadIds = "";

    public UnreadMessageNumModel() {

    }

    public int getUnreadNum() {
        return TextUtils.isEmpty(unreadIds) ? 0 : unreadIds.split(",").length;
    }
}
