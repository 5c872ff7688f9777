/*
 * Stores an arena battle report chat message as an ORMLite row. The constructor copies the
 * content, received time and id, then parses the JSON into GetHitRankListRsp. From that response
 * it also fills the gameId and arenaTimeStamp columns. Accessors re-parse on demand when the
 * transient cache is empty, as it is after a database load. Game info is looked up through
 * GameDataManager and cached. The host's own rank record is returned with the current user's info
 * put in.
 */
package com.zennoren.apollo.io.database.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.fenbedex.json2wire.Json2Wire;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetHitRankListRsp;
import com.zennoren.apollo.protocol.protobuf.rank.RankRecord;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

/**
 * 竞技场战报
 */
@DatabaseTable(tableName = "arena_pk_game_record_table_name")
public class ArenaPKGameRecordModel implements Serializable {

    @DatabaseField(columnName = "game_id")
    public int gameId = 0;

    @DatabaseField(columnName = "report_time_stamp")
    public long arenaTimeStamp = 0;

    @DatabaseField(columnName = "received_time_stamp")
    public long receivedTimeStamp = 0;

    @DatabaseField(columnName = "content")
    public String content = "";

    @DatabaseField(id = true, columnName = "id")
    public String id;

    /**
     * Both caches are transient and not columns, so they are empty for rows read from the
     * database.
     */
    private transient GetHitRankListRsp getHitRankListRsp;
    private transient GameInfo gameInfo;

    public ArenaPKGameRecordModel() {

    }

    public ArenaPKGameRecordModel(ChatModel chatModel) {
        this.content = chatModel.content;
        this.receivedTimeStamp = chatModel.timeStamp;
        this.id = chatModel.messageId;
        parse();
    }

    /**
     * Re-parses every time it is called, so callers guard it with a null or zero check. The
     * response is assigned before game_id is read. If hit_game_info is missing, the exception
     * leaves the response cached but gameId at 0. The timestamp is scaled by 1000, for example
     * 1500 becomes 1500000.
     */
    private void parse() {
        try {
            JSONObject jsonObject = new JSONObject(content);
            getHitRankListRsp = Json2Wire.json2wire(GetHitRankListRsp.class, jsonObject);
            gameId = getHitRankListRsp.hit_game_info.game_id;
            arenaTimeStamp = getHitRankListRsp.timestamp * 1000L;
        } catch (Exception e) {
            Logger.e("ArenaPKGameRecordModel", "parse failed,message is " + e.getMessage());
        }
    }

    /**
     * Still returns null if content cannot be parsed.
     */
    private GetHitRankListRsp getHitRankListRsp() {
        if (getHitRankListRsp == null)
            parse();
        return getHitRankListRsp;
    }

    /**
     * A gameId of 0 means it has not been derived yet. Rows loaded from the database already carry
     * the stored column, so they skip parsing.
     */
    private int getGameId() {
        if (gameId == 0) {
            parse();
        }
        return gameId;
    }

    /**
     * Only a non-null lookup result is cached, so a null result is looked up again on the next
     * call.
     */
    public GameInfo getGameInfo() {
        if (gameInfo == null) {
            gameInfo = GameDataManager.getInstance().getGameInfoById(getGameId());
        }
        return gameInfo;
    }

    public List<RankRecord> getRankRecords() {
        return getHitRankListRsp().rank_list;
    }

    /**
     * Rebuilds my_rank with its user info replaced by the current user's AllUserInfo from
     * UserManager. Returns null when the response has no my_rank.
     */
    public RankRecord getHostRankRecord() {
        RankRecord rankRecord = getHitRankListRsp().my_rank;
        RankRecord.Builder builder = new RankRecord.Builder(rankRecord);
        AllUserInfo allUserInfo = UserManager.getInstance().getAllUserInfo();
        builder.user_info(allUserInfo);
        return rankRecord != null ? builder.build() : null;
    }
}
