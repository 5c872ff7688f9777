/*
 * ORMLite row that stores a game's serialized info bytes under its game id, together with a
 * version number.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 游戏信息的数据模型，用于数据库
 */
@DatabaseTable(tableName = "game_info_table_name")
public class GameInfoModel implements Serializable {

    @DatabaseField(id = true, columnName = "game_id")
    public int gameId;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "game_info_data")
    public byte[] gameData;

    /**
     * Stored next to the payload so callers can compare versions without deserializing gameData.
     */
    @DatabaseField(columnName = "game_info_version")
    public long gameInfoVersion;


}
