package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "recentvisitor")
public class RecentVisitorModel implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    public long id;

    @DatabaseField(columnName = "user_innerid")
    public long mUserInnerId;

    @DatabaseField(columnName = "visitor_innerid")
    public long mVisitorInnerId;

    @DatabaseField(columnName = "nick_name")
    public String mNickName;

    @DatabaseField(columnName = "age")
    public int mAge;

    @DatabaseField(columnName = "sex")
    public int mSex;

    @DatabaseField(columnName = "hear_url")
    public String mHeadUrl;

    @DatabaseField(columnName = "visit_time")
    public long mVisitTime;

    public RecentVisitorModel() {

    }
}
