/*
 * ORMLite row for one exchangeable coin entry, holding a database-generated id and a serialized
 * byte payload.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * 可兑换的游戏像数据模型，用于数据库
 */
@DatabaseTable(tableName = "exchangecoinlist")
public class ExchangeCoinInfoModel implements Serializable {

    /**
     * Assigned by the database on insert, so it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true, columnName = "id")
    public long id;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "data")
    public byte[] data;

    /**
     * 空的数据模型
     * @return
     */
    public static ExchangeCoinInfoModel empty()
    {
        // Returns a fresh instance with id 0 and null data.
        ExchangeCoinInfoModel empty = new ExchangeCoinInfoModel();
        return empty;
    }


}
