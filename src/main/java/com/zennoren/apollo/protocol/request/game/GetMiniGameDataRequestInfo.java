/*
 * Builds the command-1401 request for PK-town game data: the constructor builds the protobuf body
 * once, getRequestData serializes it on each call, and getCommand supplies the command id.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGetGameDataReqBuf;

public class GetMiniGameDataRequestInfo extends BaseRequestInfo {

    public static final int CMD = 1401;

    GamePktownGetGameDataReqBuf req;

    public GetMiniGameDataRequestInfo(int gameId) {
        GamePktownGetGameDataReqBuf.Builder builder = new GamePktownGetGameDataReqBuf.Builder();
        // Only this one field is set, so every other field keeps the builder default.
        builder.is_get_player_profile(1);
        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
