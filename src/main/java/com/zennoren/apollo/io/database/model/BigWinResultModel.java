/*
 * Stores a big-win prize announcement chat message as an ORMLite row with the message id, raw JSON
 * and received time. The JSON is parsed on demand into a BigWinPrizeMessage. Every accessor first
 * parses if the cached message is empty, then reads from it. They return 0 when parsing fails or
 * when my_prize is absent.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.serialization.Serializable;
import com.zennoren.apollo.protocol.protobuf.rank.BigWinPrizeMessage;

import org.json.JSONObject;

/**
 * 大赛公布大奖信息
 */
@DatabaseTable(tableName = "big_win_result_table_name")
public class BigWinResultModel extends Serializable implements java.io.Serializable {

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
    private BigWinPrizeMessage bigWinPrizeMessage;

    public BigWinResultModel(ChatModel chatModel) {
        this.id = chatModel.messageId;
        this.jsonStr = chatModel.content;
        this.receivedTimeStamp = chatModel.timeStamp;
        parse();
    }

    /**
     * A failure leaves bigWinPrizeMessage null, so each later accessor call parses again.
     */
    private void parse() {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            bigWinPrizeMessage = Json2Wire.json2wire(BigWinPrizeMessage.class, jsonObject);

        } catch (Exception e) {
            Logger.e("BigWinResultModel", "parse bigWinPrizeMessage failed", e);
        }
    }

    /**
     * No-arg constructor so ORMLite can create instances when it reads rows.
     */
    public BigWinResultModel() {

    }

    public BigWinPrizeMessage getBigWinPrizeMessage() {
        if (bigWinPrizeMessage == null) {
            parse();
        }
        return bigWinPrizeMessage;
    }

    /**
     * Returns 0 both when parsing fails and when my_prize is missing, so a real prize of 0 cannot
     * be told apart from a failure.
     */
    public int getMyPrizeNum() {
        if (bigWinPrizeMessage == null)
            parse();
        if (bigWinPrizeMessage != null && bigWinPrizeMessage.my_prize != null) {
            return bigWinPrizeMessage.my_prize.prize_num;
        }
        return 0;
    }

    /**
     * Same fallback rules as getMyPrizeNum, applied to my_prize.rank.
     */
    public int getMyRank() {
        if (bigWinPrizeMessage == null)
            parse();
        if (bigWinPrizeMessage != null && bigWinPrizeMessage.my_prize != null) {
            return bigWinPrizeMessage.my_prize.rank;
        }
        return 0;
    }

    /**
     * Returns the prize pool; 0 when parsing fails.
     */
    public long getPrizePool() {
        if (bigWinPrizeMessage == null)
            parse();
        if (bigWinPrizeMessage != null) {
            return bigWinPrizeMessage.prize_pool;
        }
        return 0;
    }
}
