/*
 * Builds a match request holding only the game id at construction, then serves its protobuf bytes
 * and command code through the two base-class overrides.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerReq;

/**
 * Sends command 1300 like MatchRequestInfo, but sets no policy id.
 */
public class PvpMatchRequestInfo extends BaseRequestInfo {
    public static final int CMD = 1300;

    private MatchPlayerReq req;

    public PvpMatchRequestInfo(int gameId) {
        MatchPlayerReq.Builder builder = new MatchPlayerReq.Builder();
        builder.game_id(gameId);
        // The message is built once here, so every getRequestData call serializes the same
        // request.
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
