/*
 * Stores an online user's data as a serialized byte payload in the onlineuser table, tagged with
 * the user's inner id and keyed by a generated row id.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "onlineuser")
public class OnlineUserModel implements Serializable
{
    @DatabaseField(generatedId = true)
    public long id;
    
    @DatabaseField(columnName = "innerid")
    public long innerId;
    
    /**
     * Written through the library's SERIALIZABLE type, that is Java serialization, rather than
     * stored as raw bytes.
     */
    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;
    
    public static OnlineUserModel empty()
    {
        OnlineUserModel dbModel = new OnlineUserModel();
        return dbModel;
    }
}
