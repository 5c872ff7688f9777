/*
 * Builds the arena match request under command 0x051E; it carries only the game id.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchHitReq;

/**
 * 竞技场匹配请求
 */
public class MatchArenaRequestInfo extends BaseRequestInfo {

    public static final int CMD = 0x051E;

    private MatchHitReq req;

    public MatchArenaRequestInfo(int gameId) {
        MatchHitReq.Builder builder = new MatchHitReq.Builder();
        builder.game_id(gameId);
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
