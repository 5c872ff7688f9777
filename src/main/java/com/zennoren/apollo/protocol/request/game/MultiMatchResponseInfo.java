/*
 * Decodes a multi-match response in convert() and exposes its route info and match result. The
 * getters read the private response directly, so convert() must have parsed successfully first,
 * because otherwise the field is null.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MultiMatchRsp;

import java.io.IOException;

public class MultiMatchResponseInfo extends BaseResponseInfo {

    private MultiMatchRsp response;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            response = wire.parseFrom(data, MultiMatchRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RouteInfo getRouteInfo() {
        // The route info is returned as parsed, which is null if the server left it out.
        return response.route_info;
    }

    public int getMatchResult() {
        // Returns the raw result code with no -1 fallback, unlike MatchResponseInfo.getResult.
        return response.match_result;
    }
}
