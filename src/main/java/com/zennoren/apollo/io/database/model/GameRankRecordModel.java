/*
 * Maps a gamerankrecords row that stores a rank payload as an opaque byte array, tagged by game
 * id, rank type string, whether it is the user's own record, a history flag and a data rank type.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "gamerankrecords")
public class GameRankRecordModel implements Serializable
{
    @DatabaseField(generatedId = true)
    public long id;
    
    @DatabaseField(columnName = "gameid")
    public int gameId;
    
    @DatabaseField(columnName = "gameranktype")
    public String gameRankType;
    
    @DatabaseField(columnName = "isself")
    public boolean isMySelf;
    
    /**
     * With the SERIALIZABLE data type the library writes the byte array through Java serialization
     * instead of as raw bytes.
     */
    @DatabaseField(columnName = "data", dataType = DataType.SERIALIZABLE)
    public byte[] data;
    
    @DatabaseField(columnName = "ishistory")
    public int isHistory;
    
    @DatabaseField(columnName = "dataranktype")
    public int dataRankType;
    
    /**
     * Returns a fresh instance with every field at its Java default: id 0, isMySelf false, strings
     * and data null.
     */
    public static GameRankRecordModel empty()
    {
        GameRankRecordModel emptyModel = new GameRankRecordModel();
        return emptyModel;
    }
}
