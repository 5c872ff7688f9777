/*
 * Builds the request for command 0x0521, carrying the inner id to invite, the game and policy ids,
 * and a match code.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerReq;

import okio.ByteString;

public class InvitePlayerRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x0521;

  private InvitePlayerReq mReq;

  public InvitePlayerRequestInfo(long inviteInnerId, int gameId, int policyId, String matchCodeString) {
    InvitePlayerReq.Builder builder = new InvitePlayerReq.Builder();
    builder.invite_inner_id(inviteInnerId);
    builder.game_id(gameId);
    builder.policy_id(policyId);
    // The code travels as the UTF-8 bytes of the string, so "1234" becomes four bytes;
    // MatchCodeRequestInfo sends its code as an int instead.
    builder.code(ByteString.encodeUtf8(matchCodeString));
    mReq = builder.build();
  }

  @Override
  public byte[] getRequestData() {
    return mReq.toByteArray();
  }

  @Override
  public int getCommand() {
    return CMD;
  }
}
