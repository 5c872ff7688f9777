/*
 * Parses the lucky-list reply with Wire and exposes the player list and the total count, both read
 * from the rsp field that convert sets. On an IOException an error is logged and rsp stays null.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitLuckyListRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;

import java.io.IOException;
import java.util.List;

public class GetArenaLuckyListResponseInfo extends BaseResponseInfo {

    public static final int CMD = 0x0154;

    private GetHitLuckyListRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, GetHitLuckyListRsp.class);
        } catch (IOException e) {
            Logger.e("GetArenaLuckyListResponseInfo", "parse response failed");
        }
    }

    public List<HitLuckyPlayerInfo> getLuckyPlayerList() {
        // Null means either that no reply was parsed or that the reply held no list.
        return rsp != null && rsp.lucky_list != null ? rsp.lucky_list : null;
    }

    public int getLuckyPlayerCount() {
        // -1 marks a missing reply, so callers can tell it apart from a real total of 0.
        return rsp != null ? rsp.total_num : -1;
    }

}
