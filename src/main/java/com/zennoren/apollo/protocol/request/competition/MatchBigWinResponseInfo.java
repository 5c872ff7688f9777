/*
 * Parses a MatchBigWinRsp from data into the public rsp field, with getters for its route_info and
 * match_result. On IOException the trace is printed. For a fresh instance rsp then stays null, so
 * getRouteInfo returns null and getMatchResult returns 0.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchBigWinRsp;

import java.io.IOException;

public class MatchBigWinResponseInfo extends BaseResponseInfo {

    public MatchBigWinRsp rsp;

    @Override
    public void convert() {
        Wire wire = new Wire();
        try {
            rsp = wire.parseFrom(data, MatchBigWinRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RouteInfo getRouteInfo() {
        return rsp != null ? rsp.route_info : null;
    }

    /**
     * A result of 0 is returned both when the reply holds a zero match_result and when no reply
     * was parsed.
     */
    public int getMatchResult() {
        return rsp != null ? rsp.match_result : 0;
    }
}
