package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "react_result_table_name")
public class ReactMessageModel implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public String id;

    @DatabaseField(columnName = "json_str")
    public String jsonStr = "";

    @DatabaseField(columnName = "time_stamp")
    public long receivedTimeStamp = 0;

    public ReactMessageModel() {

    }

    public ReactMessageModel(ChatModel chatModel) {
        this.id = chatModel.messageId;
        this.jsonStr = chatModel.content;
        this.receivedTimeStamp = chatModel.timeStamp;
    }
}
