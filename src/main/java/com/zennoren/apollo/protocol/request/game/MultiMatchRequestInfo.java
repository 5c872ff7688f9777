/*
 * Builds the command-1352 multi-match request from a game id and a policy id, using the same
 * build-once, serialize-per-call pattern as MatchRequestInfo but with a MultiMatchReq body.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.MultiMatchReq;

public class MultiMatchRequestInfo extends BaseRequestInfo {
    public static final int CMD = 1352;

    private MultiMatchReq request;

    public MultiMatchRequestInfo(int gameId, int policy) {
        MultiMatchReq.Builder builder = new MultiMatchReq.Builder();
        builder.game_id(gameId);
        builder.policy_id(policy);
        request = builder.build();
    }


    @Override
    public byte[] getRequestData() {
        // Each call serializes the stored message again, so repeated calls return identical bytes.
        return request.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }

}
