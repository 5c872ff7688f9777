/*
 * Builds the command-1402 game-over request for the PK-town game. The constructor fills score,
 * version and timestamp with fixed literal values and builds the message once. getRequestData
 * serializes it on each call.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game_pktown.GamePktownGameOverReqBuf;

public class MiniGameOverRequestInfo extends BaseRequestInfo {

    public static final int CMD = 1402;

    GamePktownGameOverReqBuf req;

    public MiniGameOverRequestInfo(int gameId) {
        GamePktownGameOverReqBuf.Builder builder = new GamePktownGameOverReqBuf.Builder();
        // These three values are literals, so every instance sends the same body.
        builder.score(10000);
        builder.version(56);
        builder.timestamp(893128318317823L);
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
