/*
 * Stores a chat message's id, receipt time and raw JSON content, and decodes the content into an
 * ArenaPrizeMessage on demand. Only those three columns are persisted, so the decoded message has
 * to be rebuilt after a row is loaded.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.rank.ArenaPrizeMessage;

import java.io.Serializable;

import org.json.JSONObject;

@DatabaseTable(tableName = "limited_arena_pk_game_record_table_name")
public class LimitedArenaPKGameRecordModel implements Serializable
{
    @DatabaseField(columnName = "received_time_stamp")
    public long receivedTimeStamp = 0;
    
    @DatabaseField(columnName = "content")
    public String content = "";
    
    @DatabaseField(columnName = "id", id = true)
    public String id;
    
    /**
     * Not a database column, so rows read back start with this null; getArenaPrizeMessage then
     * decodes it from content on first use.
     */
    private transient ArenaPrizeMessage arenaPrizeMessage;
    
    public LimitedArenaPKGameRecordModel()
    {
        
    }
    
    public LimitedArenaPKGameRecordModel(ChatModel chatModel)
    {
        id = chatModel.messageId;
        receivedTimeStamp = chatModel.timeStamp;
        content = chatModel.content;
        
        parse();
    }
    
    private void parse()
    {
        try
        {
            JSONObject json = new JSONObject(content);
            arenaPrizeMessage = Json2Wire.json2wire(ArenaPrizeMessage.class, json);
        }
        catch (Exception e)
        {
            Logger.e("ArenaPKGameRecordModel", "parse failed,message is " + e.getMessage());
        }
    }
    
    /**
     * Parses lazily; if decoding failed the field stays null, so each call retries parse and may
     * still return null.
     */
    public ArenaPrizeMessage getArenaPrizeMessage()
    {
        if (arenaPrizeMessage == null)
        {
            parse();
        }
        return arenaPrizeMessage;
    }
}
