/*
 * Decodes a match response and converts its fields for the caller. convert() fills the public rsp
 * field. If parsing fails, it logs the error and hex-dumps the raw bytes through Utils, and rsp
 * stays null on a fresh instance. The getters then turn a missing response into -1 or 0 and
 * multiply server times by 1000.
 */
package com.zennoren.apollo.protocol.request.game;

import android.util.Log;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchPlayerRsp;
import com.zennoren.apollo.util.Utils;

import java.io.IOException;

public class MatchResponseInfo extends BaseResponseInfo {
    public MatchPlayerRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, MatchPlayerRsp.class);
        } catch (IOException e) {
            Log.e("protoBuffer", "parse MatchPlayerRsp fail,message is " + e.getMessage());
            // Dumping the raw bytes lets a payload that failed to parse be inspected in the log
            // next to the exception message.
            Utils.printBytesWithHex("MatchPlayerRsp", data);
        }
    }

    /**
     * Returns the server's match result code, or -1 if no response was parsed.
     */
    public int getResult() {
        return rsp == null ? -1 : rsp.match_result;
    }

    public int getMatchTotalTime() {
        // Multiplied by 1000, so a matching_over_time of 30 returns 30000; values above 2147483
        // overflow int and wrap around.
        return rsp == null ? -1 : rsp.matching_over_time * 1000;
    }

    public int getExpectMatchTime() {
        return rsp == null ? -1 : rsp.expect_matching_time * 1000;
    }

    public int getPlayerOnlineNum() {
        // Unlike the timing getters, a missing response yields 0 here rather than -1.
        return rsp == null ? 0 : rsp.player_online_num;
    }

    public RouteInfo getRouteInfo() {
        // This reads rsp directly, so convert() must have parsed successfully; a null route_info
        // is logged and still returned to the caller.
        if (rsp.route_info == null) {
            Log.e("error", "route info is null");
        }
        return rsp.route_info;
    }
}
