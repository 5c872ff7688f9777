/*
 * Builds the request for command 0x051f from a game id and a policy id; the constructor fills the
 * protobuf message once, and getRequestData serializes that same message each time it is called.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeReq;

public class GenCodeRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x051f;

  private GenCodeReq mReq;

  public GenCodeRequestInfo(int gameId, int policyId) {
    GenCodeReq.Builder builder = new GenCodeReq.Builder();
    builder.game_id(gameId);
    builder.policy_id(policyId);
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
