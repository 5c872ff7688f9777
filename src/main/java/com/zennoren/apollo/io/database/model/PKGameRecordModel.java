package com.zennoren.apollo.io.database.model;

import com.fenbedex.json2wire.Json2Wire;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.zennoren.apollo.business.game.GameDataManager;
import com.zennoren.apollo.business.user.UserManager;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.io.serialization.SerializableUtil;
import com.zennoren.apollo.modules.main.page.game.GameUtil;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerData;
import com.zennoren.apollo.protocol.protobuf.game.GameResultMessage;
import com.zennoren.apollo.protocol.protobuf.game.PlayerResult;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownPlayerData;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.PolicyDetail;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@DatabaseTable(tableName = "pk_game_record_table_name")
public class PKGameRecordModel implements Serializable {

    @DatabaseField(id = true, columnName = "id")
    public String id;

    @DatabaseField(columnName = "time_stamp")
    public long timeStamp = 0;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "game_player_results_data")
    public byte[] gamePlayerResultsData;

    @DatabaseField(dataType = DataType.SERIALIZABLE, columnName = "game_players_data")
    public byte[] gamePlayersData;

    @DatabaseField(columnName = "game_id")
    public int gameId = 0;

    @DatabaseField(columnName = "game_name")
    public String gameName = "";

    @DatabaseField(columnName = "game_jump_url")
    public String gameJumpUrl = "";

    @DatabaseField(columnName = "game_icon_url")
    public String gameIconUrl = "";

    @DatabaseField(columnName = "game_policy_id")
    public int gamePolicyId = 0;

    @DatabaseField(columnName = "game_host_rank")
    public int hostRank = 0;

    private transient List<GamePktownPlayerData> players;
    private transient List<PlayerResult> results;
    private transient PolicyDetail policyDetail;

    public PKGameRecordModel() {

    }

    public PKGameRecordModel(ChatModel chatModel) {
        this.id = chatModel.messageId;
        this.timeStamp = chatModel.timeStamp;
        try {
            GameResultMessage message = Json2Wire.json2wire(GameResultMessage.class, new JSONObject(chatModel.content));
            id = getPKRecordId(message.route_info.game_id, message.route_info.server_id,
                    message.route_info.table_id, message.route_info.table_seq);
            gameId = message.route_info.game_id;
            gameName = message.game_name;
            gameIconUrl = message.icon_url;
            gameJumpUrl = message.game_jump_url;
            gamePolicyId = message.game_policy;

            results = new ArrayList<PlayerResult>();
            if (message.game_result != null) {
                results.addAll(message.game_result.player_result);
            }
            players = new ArrayList<GamePktownPlayerData>();
            for (GamePlayerData playerData : message.player_datas) {
                PlayerResult result = getResult(playerData.player_info.inner_id);
                players.add(new GamePktownPlayerData.Builder()
                        .player_info(playerData.player_info)
                        .player_status(playerData.status)
                        .score(result != null ? result.score : 0)
                        .group_id(playerData.group_id)
                        .build());
            }

            PlayerResult hostResult = getHostResult();
            if (hostResult != null) {
                hostRank = 1;
                for (PlayerResult other : results) {
                    if (other.inner_id != hostResult.inner_id && other.score > hostResult.score) {
                        hostRank++;
                    }
                }
            }
            gamePlayerResultsData = SerializableUtil.toByteArray(results);
            gamePlayersData = SerializableUtil.toByteArray(players);
        } catch (Exception e) {
            Logger.e("PKGameRecordModel", "parse PKGameRecordModel fail,message is " + e.getMessage());
        }
    }

    public static String getPKRecordId(int gameId, int serverId, int tableId, long tableSequence) {
        return gameId + "_" + serverId + "_" + tableId + "_" + tableSequence;
    }

    public List<GamePktownPlayerData> getPlayers() {
        if (players == null) {
            players = SerializableUtil.toObject(gamePlayersData);
        }
        return players;
    }

    public List<PlayerResult> getResults() {
        if (results == null) {
            results = SerializableUtil.toObject(gamePlayerResultsData);
        }
        return results;
    }

    public GamePktownPlayerData getHostPlayer() {
        if (getPlayers() != null) {
            for (GamePktownPlayerData player : getPlayers()) {
                if (player.player_info.inner_id == UserManager.getInstance().getInnerId()) {
                    return player;
                }
            }
        }
        return null;
    }

    public PlayerResult getHostResult() {
        return getResult(UserManager.getInstance().getInnerId());
    }

    private PlayerResult getResult(long innerId) {
        if (getResults() != null) {
            for (PlayerResult result : getResults()) {
                if (result.inner_id == innerId) {
                    return result;
                }
            }
        }
        return null;
    }

    public PolicyDetail getPolicyDetail() {
        if (policyDetail == null) {
            GameInfo gameInfo = GameDataManager.getInstance().getGameInfoById(gameId);
            if (gameInfo != null && gameInfo.policy_info != null) {
                policyDetail = GameUtil.getPolicyDetail(gameInfo.policy_info.policy_info, gamePolicyId);
            }
        }
        return policyDetail;
    }

    public int getPolicyType() {
        return getPolicyDetail() != null ? getPolicyDetail().policy_type : 0;
    }
}
