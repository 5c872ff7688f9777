/*
 * Stores a season-end craft prize report chat message as an ORMLite row with the message id, raw
 * JSON and received time. The JSON is parsed on demand into a CraftPrizeMessage. Each accessor
 * parses first if the cached message is empty, then reads the game id, the player's prize and
 * rank, or the prize pool. Each returns 0 when parsing fails or my_prize is absent.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.serialization.Serializable;
import com.zennoren.apollo.protocol.protobuf.rank.CraftPrizeMessage;

import org.json.JSONObject;

/**
 * 普赛赛季结束战报信息
 */
@DatabaseTable(tableName = "craft_result_table_name")
public class CraftResultModel extends Serializable implements java.io.Serializable {

    @DatabaseField(columnName = "id", id = true)
    public String id;

    @DatabaseField(columnName = "json_str")
    public String jsonStr;

    @DatabaseField(columnName = "time_stamp")
    public long receivedTimeStamp;

    /**
     * Not a column, so it is null for rows read from the database until an accessor parses
     * jsonStr.
     */
    private CraftPrizeMessage craftPrizeMessage;

    public CraftResultModel(ChatModel chatModel) {
        this.id = chatModel.messageId;
        this.jsonStr = chatModel.content;
        this.receivedTimeStamp = chatModel.timeStamp;
        parse();
    }

    /**
     * A failure is logged and leaves craftPrizeMessage null, so each later accessor call parses
     * again.
     */
    private void parse() {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            craftPrizeMessage = Json2Wire.json2wire(CraftPrizeMessage.class, jsonObject);

        } catch (Exception e) {
            Logger.e("BigWinResultModel", "parse bigWinPrizeMessage failed", e);
        }
    }

    /**
     * No-arg constructor so ORMLite can create instances when it reads rows.
     */
    public CraftResultModel() {

    }

    public CraftPrizeMessage getCraftPrizeMessage() {
        if (craftPrizeMessage == null) {
            parse();
        }
        return craftPrizeMessage;
    }

    /**
     * Returns 0 when parsing fails, which is indistinguishable from a game id of 0.
     */
    public int getGameId() {
        if (craftPrizeMessage == null) {
            parse();
        }
        if (craftPrizeMessage != null)
            return craftPrizeMessage.game_id;
        return 0;
    }

    /**
     * Requires both a parsed message and a non-null my_prize, otherwise returns 0.
     */
    public int getMyPrizeNum() {
        if (craftPrizeMessage == null) {
            parse();
        }
        if (craftPrizeMessage != null && craftPrizeMessage.my_prize != null) {
            return craftPrizeMessage.my_prize.prize_num;
        }
        return 0;
    }

    /**
     * Same fallback rules as getMyPrizeNum, applied to my_prize.rank.
     */
    public int getMyRank() {
        if (craftPrizeMessage == null) {
            parse();
        }
        if (craftPrizeMessage != null && craftPrizeMessage.my_prize != null) {
            return craftPrizeMessage.my_prize.rank;
        }
        return 0;
    }

    /**
     * Returns the prize pool; 0 when parsing fails.
     */
    public long getPrizePool() {
        if (craftPrizeMessage == null) {
            parse();
        }
        if (craftPrizeMessage != null) {
            return craftPrizeMessage.prize_pool;
        }
        return 0;
    }
}
