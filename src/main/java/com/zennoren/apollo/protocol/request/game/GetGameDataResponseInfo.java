/*
 * Decodes a game-data response into a GetGameDataRsp and exposes its fields through getters that
 * tolerate a missing response. convert() must run first to fill rsp from the inherited data bytes.
 * Until then, or if parsing threw, every getter returns a default: 0, false, null or an empty
 * list. The embedded game_rsp_buf payload can be read as UTF-8 JSON text, or decoded again as one
 * of two game-specific protobuf messages, with each decode creating its own Wire instance.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataRsp;
import com.zennoren.apollo.protocol.protobuf.game.PlayerBigWinInfo;
import com.zennoren.apollo.protocol.protobuf.game_gobang.GameGobangGetGameDataRspBuf;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataRspBuf;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetGameDataResponseInfo extends BaseResponseInfo {

    private GetGameDataRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            // A parse failure is only logged, so rsp keeps its previous value, which is null on a
            // fresh instance.
            rsp = wire.parseFrom(data, GetGameDataRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public long getSequence() {
        return rsp == null ? 0 : rsp.seq_no;
    }

    public String getJsonStringGameData() {
        if (rsp == null) {
            return null;
        }
        if (rsp.game_rsp_buf == null) {
            // An absent payload gives an empty JSON object, while no response at all gives null,
            // so callers can tell the two cases apart.
            return "{}";
        }

        return rsp.game_rsp_buf.utf8();
    }

    public boolean getIsHasNewData() {
        // has_new_data is an int flag, and only exactly 1 counts as true, so 2 or -1 read as
        // false.
        return rsp != null && rsp.has_new_data == 1;
    }

    public long getDataNo() {
        return rsp != null ? rsp.data_no : 0;
    }

    public int getGameStatus() {
        return rsp != null ? rsp.game_status : 0;
    }

    public GameResult getGameResult() {
        return rsp != null ? rsp.game_result : null;
    }

    /**
     * Decodes the game_rsp_buf bytes as GamePktownGetGameDataRspBuf and returns null when there is
     * no response, no payload, or the bytes fail to parse.
     */
    public GamePktownGetGameDataRspBuf getPKTownGameData() {
        GamePktownGetGameDataRspBuf gameData = null;

        if (rsp == null || rsp.game_rsp_buf == null) {
            gameData = null;
        } else {
            try {
                Wire wire = new Wire();
                // game_rsp_buf is null-checked above, as in getJsonStringGameData.
                gameData = wire.parseFrom(rsp.game_rsp_buf.toByteArray(), GamePktownGetGameDataRspBuf.class);
            } catch (IOException e) {
                gameData = null;
                e.printStackTrace();
            }
        }

        return gameData;
    }

    public GameGobangGetGameDataRspBuf getGobangGameData() {
        GameGobangGetGameDataRspBuf gameData = null;

        if (rsp == null || rsp.game_rsp_buf == null) {
            gameData = null;
        } else {
            try {
                Wire wire = new Wire();
                // Same decode as getPKTownGameData but into the gobang message; nothing checks
                // which game the payload belongs to, so the caller must pick the matching getter.
                gameData = wire.parseFrom(rsp.game_rsp_buf.toByteArray(), GameGobangGetGameDataRspBuf.class);
            } catch (IOException e) {
                gameData = null;
                e.printStackTrace();
            }
        }

        return gameData;
    }

    public PlayerBigWinInfo getPlayBigWinInfo() {
        return rsp != null ? rsp.big_win_info : null;
    }

    public List<GamePlayerInfo> getGamePlayerInfoList() {
        // When rsp is null, each call creates a new empty ArrayList rather than returning a shared
        // one.
        return rsp != null ? rsp.player_list : new ArrayList<GamePlayerInfo>();
    }

}
