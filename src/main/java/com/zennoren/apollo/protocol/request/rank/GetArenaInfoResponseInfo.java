/*
 * Parses the arena game-info reply with Wire into a GetHitGameInfoRsp and exposes its game info,
 * lottery info, latest lucky player and the user's hit count. convert must run first; until it
 * succeeds, every getter returns null or 0.
 */
package com.zennoren.apollo.protocol.request.rank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetHitGameInfoRsp;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;

public class GetArenaInfoResponseInfo extends BaseResponseInfo {

    public static final int CMD = 0x0131;

    private GetHitGameInfoRsp rsp;

    @Override
    public void convert() {
        // Any exception is caught here, not only IOException; it is printed and rsp stays null.
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, GetHitGameInfoRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HitGameInfo getGameInfo() {
        return rsp == null ? null : rsp.hit_game_info;
    }

    public LotteryInfo getLotteryInfo() {
        return rsp == null ? null : rsp.lottery_info;
    }

    public HitLuckyPlayerInfo getLuckyPlayerInfo() {
        return rsp == null ? null : rsp.latest_lucky_player;
    }

    /**
     * A 0 here can mean there is no parsed reply, so callers cannot tell it apart from a real
     * count of 0.
     */
    public int getHitArenaNum() {
        return rsp == null ? 0 : rsp.user_hit_num;
    }

}
