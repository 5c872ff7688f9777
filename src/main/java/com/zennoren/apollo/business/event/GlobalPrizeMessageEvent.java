/*
 * Event carrying global messages together with their game id and message type.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GlobalMessageType;

import java.util.List;

/**
 * 全局战报消息
 */
public class GlobalPrizeMessageEvent {

    /**
     * The only constructor overwrites these defaults, so -1 and the normal type never survive
     * construction.
     */
    public int gameId = -1;
    public List<GlobalMessageInfo> messageInfos;
    public int gameGlobalMsgType = GlobalMessageType.kGlobalMsgNormal.getValue();

    /**
     * The message list is stored by reference, not copied.
     */
    public GlobalPrizeMessageEvent(int gameglobalmsgType,int gameId,List<GlobalMessageInfo> messageInfos){
        this.gameId = gameId;
        this.gameGlobalMsgType = gameglobalmsgType;
        this.messageInfos = messageInfos;
    }
}
