/*
 * Turns a chat message carrying a weekly game report into a row. The constructor copies the id,
 * JSON content and receipt time, then parse converts the JSON into a GameWeekStat. The report
 * time, rank and coin bonus are read from that object, and the jump URL comes from the message's
 * desc JSON.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.message.GameWeekStat;

import org.json.JSONException;
import org.json.JSONObject;

@DatabaseTable(tableName = "game_week_report_table_name")
public class GameWeekReportModel
{
    @DatabaseField(columnName = "report_time_stamp")
    public long reportTimeStamp = 0;
    
    @DatabaseField(columnName = "received_time_stamp")
    public long receivedTimeStamp = 0;
    
    @DatabaseField(columnName = "jump_url")
    public String jumpUrl = "";
    
    @DatabaseField(columnName = "rank")
    public long rank = 0;
    
    @DatabaseField(columnName = "bonus")
    public long bonus = 0;
    
    @DatabaseField(columnName = "json_data")
    public String jsonData = "";
    
    /**
     * The primary key comes from the chat message id, so one message always maps to one row.
     */
    @DatabaseField(columnName = "id", id = true)
    public String id;
    
    private transient GameWeekStat gameWeekStat;
    
    public GameWeekReportModel()
    {
        
    }
    
    public GameWeekReportModel(ChatModel chatModel)
    {
        try
        {
            id = chatModel.messageId;
            jsonData = chatModel.content;
            receivedTimeStamp = chatModel.timeStamp;
            
            parse();
            
            // 1000L forces long arithmetic, so a date of 1700000000 gives 1700000000000 instead of
            // overflowing int.
            reportTimeStamp = gameWeekStat.date*1000L;
            rank = (long) gameWeekStat.rank;
            bonus = (long) gameWeekStat.win_game_coins;
            
            JSONObject descObject = new JSONObject(chatModel.desc);
            // optString returns "" when the key is absent, so jumpUrl is never null after this
            // line.
            jumpUrl = descObject.optString("week_stat_url");
        }
        catch (Exception e)
        {
            // Any exception lands here, such as reading gameWeekStat when parse could not set it
            // or a desc that is not JSON; fields set before the failure keep their values and the
            // rest keep their defaults.
            e.printStackTrace();
            Logger.e("PKGameRecordModel", "parse PKGameRecordModel fail,message is " + e.getMessage());
        }
    }
    
    private void parse()
    {
        try
        {
            JSONObject jsonObject = new JSONObject(jsonData);
            
            gameWeekStat = Json2Wire.json2wire(GameWeekStat.class, jsonObject);
            
        }
        catch (JSONException e)
        {
            Logger.e("GameWeekReport", "parse data failed,content is :\n" + jsonData);
        }
    }
}
