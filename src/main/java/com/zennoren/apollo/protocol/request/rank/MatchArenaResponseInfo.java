/*
 * Parses the arena match reply with Wire into a match result code and route info. rsp is public,
 * so callers may read it directly. The getters fall back to -1 and null when convert has not run
 * or parsing failed.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchHitRsp;

import java.io.IOException;

public class MatchArenaResponseInfo extends BaseResponseInfo {

    public MatchHitRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, MatchHitRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public int getResult() {
        // -1 stands for no parsed reply, as distinct from whatever code the server put in
        // match_result.
        return rsp == null ? -1 : rsp.match_result;
    }

    public RouteInfo getRouteInfo() {
        return rsp == null ? null : rsp.route_info;
    }

}
