/*
 * Builds the command-1300 match request from a game id and a policy id; the protobuf body is built
 * once in the constructor and serialized again on each getRequestData call.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerReq;

public class MatchRequestInfo extends BaseRequestInfo {
    public static final int CMD = 1300;

    private MatchPlayerReq req;

    public MatchRequestInfo(int gameId, int policy) {
        MatchPlayerReq.Builder builder = new MatchPlayerReq.Builder();
        // Both values are copied into the message as given, with no range check.
        builder.game_id(gameId);
        builder.policy_id(policy);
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
