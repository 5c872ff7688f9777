/*
 * Stores a blackjack result chat message as an ORMLite row. The constructor copies the id, raw
 * JSON and received time from the chat message. It parses the content as a Game21UserMessage to
 * fill the bonus and report time, then reads stat_url from the chat desc JSON into jumpUrl.
 * compareTo sorts reports newest first by report time.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.message.Game21UserMessage;

import org.json.JSONObject;

@DatabaseTable(tableName = "blackjack_report_table_name")
public class BlackJackReportModel implements Comparable {

    @DatabaseField(columnName = "report_time_stamp")
    public long reportTimeStamp = 0;

    @DatabaseField(columnName = "received_time_stamp")
    public long receivedTimeStamp = 0;


    @DatabaseField(columnName = "bonus")
    public long bonus = 0;


    @DatabaseField(columnName = "jump_url")
    public String jumpUrl = "";

    @DatabaseField(columnName = "json_data")
    public String jsonData = "";

    @DatabaseField(id = true, columnName = "id")
    public String id;

    /**
     * No-arg constructor so ORMLite can create instances when it reads rows.
     */
    public BlackJackReportModel() {
    }

    public BlackJackReportModel(ChatModel chatModel) {
        // All steps share one try block, so fields set before a failing step keep their values.
        // For example, if desc is not JSON, the bonus and report time are already set but jumpUrl
        // stays empty.
        try {
            this.id = chatModel.messageId;
            this.jsonData = chatModel.content;
            this.receivedTimeStamp = chatModel.timeStamp;
            JSONObject jsonObject = new JSONObject(chatModel.content);
            Game21UserMessage game21UserMessage = Json2Wire.json2wire(Game21UserMessage.class, jsonObject);
            this.bonus = game21UserMessage.win_game_coins;
            // The date is scaled by 1000, for example 1700 becomes 1700000.
            this.reportTimeStamp = game21UserMessage.date * 1000L;
            // optString gives an empty string when stat_url is absent.
            jumpUrl = new JSONObject(chatModel.desc).optString("stat_url");
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("PKGameRecordModel", "parse PKGameRecordModel fail,message is " + e.getMessage());
        }
    }

    /**
     * Orders by descending reportTimeStamp. For example, 2000 against 1000 returns -1, so the
     * newer report sorts first. It compares values instead of subtracting them, so the difference
     * cannot overflow an int. Any argument that is not a BlackJackReportModel throws
     * ClassCastException from the cast.
     */
    @Override
    public int compareTo(Object another) {
        BlackJackReportModel another1 = (BlackJackReportModel) another;
        return reportTimeStamp > another1.reportTimeStamp ? -1 : (reportTimeStamp == another1.reportTimeStamp ? 0 : 1);
    }
}
