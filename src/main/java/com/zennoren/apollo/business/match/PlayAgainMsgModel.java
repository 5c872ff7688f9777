/*
 * Carries a play-again request with the sender's inner id, nickname, sex and avatar URL; it
 * extends io.serialization.Serializable and implements java.io.Serializable.
 */
package com.zennoren.apollo.business.match;

import com.zennoren.apollo.io.serialization.Serializable;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;

public class PlayAgainMsgModel extends Serializable implements java.io.Serializable {
    public MatchAgainReq matchAgainReq;
    public long senderInnerId;
    public String senderNickName;
    public int senderSex;
    public String senderAvatarUrl;
}
