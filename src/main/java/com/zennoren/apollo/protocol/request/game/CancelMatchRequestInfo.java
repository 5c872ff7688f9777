/*
 * Builds the cancel request for command 0x051a from a game id and a policy id; the gamePolicy
 * argument becomes the policy_id field, and the message is fixed at construction.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchReq;

public class CancelMatchRequestInfo extends BaseRequestInfo {

  public static final int CMD = 0x051a;

  private CancelMatchReq req;

  public CancelMatchRequestInfo(int gameId, int gamePolicy) {
    CancelMatchReq.Builder builder = new CancelMatchReq.Builder();
    req = builder.game_id(gameId).policy_id(gamePolicy).build();
  }

  @Override
  public byte[] getRequestData() {
    return req.toByteArray();
  }

  @Override
  public int getCommand() {
    return CMD;
  }

}
