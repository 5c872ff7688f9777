/*
 * Event carrying a rematch request, with the sender id and the push content converted at
 * construction.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.business.match.PlayAgainManager;
import com.zennoren.apollo.business.match.PlayAgainMsgModel;
import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 对方再玩一局事件
 */
public class PlayAgainMsgEvent extends BaseEvent {

    private PlayAgainMsgModel mPlayAgainMsgModel = new PlayAgainMsgModel();

    /**
     * The conversion by PlayAgainManager.convertJsonToWire runs here, so any failure surfaces when
     * the event is built.
     */
    public PlayAgainMsgEvent(long senderInnerId, String pushMsgContent){
        mPlayAgainMsgModel.senderInnerId = senderInnerId;
        mPlayAgainMsgModel.matchAgainReq = PlayAgainManager.convertJsonToWire(pushMsgContent);
    }

    public PlayAgainMsgModel getPlayAgainMsdModel(){
        return mPlayAgainMsgModel;
    }
}
