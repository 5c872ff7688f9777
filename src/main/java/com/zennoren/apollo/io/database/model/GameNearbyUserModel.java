/*
 * Maps one row of the gamenearbyuser table, holding a user's inner id, nickname, avatar URL and
 * sex; GameUserLinkModel's user foreign key points at these rows.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "gamenearbyuser")
public class GameNearbyUserModel implements Serializable
{
    /**
     * The database assigns this key on insert, so it stays 0 until the row has been created.
     */
    @DatabaseField(generatedId = true)
    public int id;

    @DatabaseField(columnName = "user_innerid")
    public long mInnerId;

    @DatabaseField(columnName = "nick_name")
    public String mNickName;

    @DatabaseField(columnName = "head_url")
    public String mHeadUrl;
    
    @DatabaseField(columnName = "sex")
    public int mSex;
    
    public static GameNearbyUserModel empty()
    {
        GameNearbyUserModel dbModel = new GameNearbyUserModel();
        return dbModel;
    }
}
