/*
 * ORMLite row that keeps one serialized download-info payload per game, keyed by game id.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 下载游戏的数据模型，用于数据库
 */
@DatabaseTable(tableName = "gamedownloadinfo")
public class GameDownloadInfoModel implements Serializable {

    /**
     * Primary key, so a game has at most one row.
     */
    @DatabaseField(id = true, columnName = "gameid")
    public int gameid;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "data")
    public byte[] data;

    /**
     * 空的数据模型
     * @return
     */
    public static GameDownloadInfoModel empty()
    {
        // Returns a fresh instance with gameid 0 and null data.
        GameDownloadInfoModel empty = new GameDownloadInfoModel();
        return empty;
    }


}
