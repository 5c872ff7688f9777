/*
 * Event wrapping a friend invitation: the sender id plus the push content converted once, at
 * construction.
 */
package com.zennoren.apollo.business.event;

import com.zennoren.apollo.business.match.InviteFriendManager;
import com.zennoren.apollo.business.match.InviteFriendMsgModel;
import com.zennoren.apollo.common.event.BaseEvent;

/**
 * 邀请好友对战事件
 */
public class InviteFriendsMsgEvent extends BaseEvent {

    private InviteFriendMsgModel mInviteFriendMsgModel = new InviteFriendMsgModel();

    /**
     * The conversion by InviteFriendManager.convertJsonToWire runs here, so its cost and any
     * exception fall on whoever posts the event.
     */
    public InviteFriendsMsgEvent(long senderInnerId, String pushMsgContent){
        mInviteFriendMsgModel.senderInnerId = senderInnerId;
        mInviteFriendMsgModel.inviteMsg = InviteFriendManager.convertJsonToWire(pushMsgContent);
    }

    public InviteFriendMsgModel getInviteFriendMsgModel() {
        return mInviteFriendMsgModel;
    }
}
