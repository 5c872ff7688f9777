/*
 * Keeps a user's login state as a serialized byte payload in the userinfo table, tagged with the
 * user's inner id under a generated row id.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "userinfo")
public class LoginStatusModel implements Serializable
{
    @DatabaseField(generatedId = true)
    public long id;
    
    /**
     * There is no unique constraint here, so several rows can share one inner id.
     */
    @DatabaseField(columnName = "innerid")
    public long innerId;
    
    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;
    
    public static LoginStatusModel empty()
    {
        LoginStatusModel emptyModel = new LoginStatusModel();
        return emptyModel;
    }
}
