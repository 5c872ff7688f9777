package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "personalmoney")
public class PersonalMoneyModel implements Serializable {

    @DatabaseField(generatedId = true, columnName = "id")
    public long id;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "data")
    public byte[] data;

    public PersonalMoneyModel() {

    }
}
