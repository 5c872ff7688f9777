/*
 * Stores an arena lottery win message taken from a chat message as an ORMLite row holding the raw
 * JSON content, the received time and the message id. The JSON is parsed on demand into a
 * HitLuckyPlayerInfo that is cached per instance. Each accessor parses first, then reads from the
 * cached result. When parsing fails, the accessors fall back to null or 0 instead of throwing.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 竞技场彩金
 */
@DatabaseTable(tableName = "arena_lottery_message_table_name")
public class ArenaLotteryMessageModel implements Serializable {

    @DatabaseField(columnName = "received_time")
    public long receivedTimeStamp = 0;

    @DatabaseField(columnName = "content")
    public String content = "";

    @DatabaseField(id = true, columnName = "id")
    public String id;

    /**
     * Transient and not a column, so it is null after loading from the database or after Java
     * deserialization, and it is rebuilt from content on first access.
     */
    private transient HitLuckyPlayerInfo luckyPlayerInfo;

    /**
     * No-arg constructor so ORMLite can create instances when it reads rows.
     */
    public ArenaLotteryMessageModel() {

    }

    public ArenaLotteryMessageModel(ChatModel chatModel) {
        this.content = chatModel.content;
        this.receivedTimeStamp = chatModel.timeStamp;
        this.id = chatModel.messageId;
        parse();
    }

    /**
     * Parses only while the cache is empty. A failure is logged and leaves the cache null, so the
     * next accessor call tries again.
     */
    private void parse() {
        if (luckyPlayerInfo == null) {
            try {
                JSONObject jsonObject = new JSONObject(content);
                luckyPlayerInfo = Json2Wire.json2wire(HitLuckyPlayerInfo.class, jsonObject);
            } catch (Exception e) {
                Logger.e("ArenaLotteryMessageModel", "parse failed,message is " + e.getMessage());
            }
        }
    }

    public AllUserInfo getUserInfo() {
        parse();
        if (luckyPlayerInfo != null)
            return luckyPlayerInfo.all_user_info;
        return null;
    }

    /**
     * Returns the parsed hit_num, or 0 when content cannot be parsed.
     */
    public int getChallengeCount() {
        parse();
        if (luckyPlayerInfo != null)
            return luckyPlayerInfo.hit_num;
        return 0;
    }

    public int getPrize() {
        parse();
        if (luckyPlayerInfo != null)
            return luckyPlayerInfo.lottery_prize;
        return 0;
    }

}
