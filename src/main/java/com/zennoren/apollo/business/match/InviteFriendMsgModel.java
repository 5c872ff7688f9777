/*
 * Holds an invite message with the sender's inner id, nickname, sex and avatar URL, as a
 * java.io.Serializable value.
 */
package com.zennoren.apollo.business.match;

import com.zennoren.apollo.protocol.protobuf.match.InviteMsg;

import java.io.Serializable;

public class InviteFriendMsgModel implements Serializable {
    public InviteMsg inviteMsg;
    public long senderInnerId;
    public String senderNickName;
    public int senderSex;
    public String senderAvatarUrl;
}
