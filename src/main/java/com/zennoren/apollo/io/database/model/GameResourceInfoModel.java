/*
 * Caches one resource's serialized data in the gameresourceinfo table, keyed by a resource id the
 * caller supplies rather than a generated one.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "gameresourceinfo")
public class GameResourceInfoModel implements Serializable
{
    /**
     * Because id = true makes this the primary key, two models with the same resourceId address
     * the same row.
     */
    @DatabaseField(id = true, columnName = "resourceid")
    public long resourceId;
    
    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;
    
    public static GameResourceInfoModel empty()
    {
        GameResourceInfoModel emptyModel = new GameResourceInfoModel();
        return emptyModel;
    }

}
