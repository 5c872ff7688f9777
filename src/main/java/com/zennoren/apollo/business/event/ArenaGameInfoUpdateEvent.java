/*
 * Bundles one arena update (game info, lottery info, lucky player info and participant count) for
 * subscribers, storing each reference as given.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.protocol.protobuf.gameinfo.HitGameInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.HitLuckyPlayerInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.LotteryInfo;

public class ArenaGameInfoUpdateEvent {

    public HitGameInfo arenaGameInfo;
    public LotteryInfo lotteryInfo;
    public HitLuckyPlayerInfo luckyPlayerInfo;
    public int hitArenaNum;//本场绝地之战的参赛人数

    /**
     * Protobuf objects are kept by reference. Null arguments are accepted and left for receivers
     * to check.
     */
    public ArenaGameInfoUpdateEvent(HitGameInfo arenaGameInfo,LotteryInfo lotteryInfo,HitLuckyPlayerInfo luckyPlayerInfo,int hitArenaNum){
        this.arenaGameInfo = arenaGameInfo;
        this.lotteryInfo = lotteryInfo;
        this.luckyPlayerInfo = luckyPlayerInfo;
        this.hitArenaNum = hitArenaNum;
    }
}
