/*
 * Builds a gift_report_table_name row from a chat message. The constructor copies id, content and
 * receipt time, parse reads detail, name and the report timestamp from the content JSON, and
 * jumpUrl then comes from the desc JSON. Any exception is logged, and fields not yet reached keep
 * their defaults.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.common.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "gift_report_table_name")
public class GiftReportModel
{
    @DatabaseField(columnName = "report_time_stamp")
    public long reportTimeStamp = 0;
    
    @DatabaseField(columnName = "received_time_stamp")
    public long receivedTimeStamp = 0;
    
    @DatabaseField(columnName = "jump_url")
    public String jumpUrl = "";
    
    @DatabaseField(columnName = "json_data")
    public String jsonData = "";
    
    @DatabaseField(columnName = "detail")
    public String detail = "";
    
    @DatabaseField(columnName = "name")
    public String name = "";
    
    /**
     * The primary key is taken from the chat message id.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;
    
    public GiftReportModel()
    {
        
    }
    
    public GiftReportModel(ChatModel chatModel)
    {
        try
        {
            id = chatModel.messageId;
            jsonData = chatModel.content;
            receivedTimeStamp = chatModel.timeStamp;
            
            parse();
            
            JSONObject descObject = new JSONObject(chatModel.desc);
            jumpUrl = descObject.optString("week_stat_url");
        }
        catch (Exception e)
        {
            e.printStackTrace();
            Logger.e("PKGameRecordModel", "parse PKGameRecordModel fail,message is " + e.getMessage());
        }
    }
    
    private void parse()
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonData);
            
            detail = jsonObject.optString("detail");
            name = jsonObject.optString("name");
            // "1690000000" parses to 1690000000, but a missing key yields "" and
            // Long.parseLong("") throws NumberFormatException; the JSONException catch does not
            // handle it, so it reaches the constructor's catch and jumpUrl stays "".
            reportTimeStamp = Long.parseLong(jsonObject.optString("timestamp"));
            
        }
        catch (JSONException e)
        {
            Logger.e("GameWeekReport", "parse data failed,content is :\n" + jsonData);
        }
    }
}
