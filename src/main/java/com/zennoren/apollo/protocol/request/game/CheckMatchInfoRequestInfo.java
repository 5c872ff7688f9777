/*
 * Builds the match-status query for command 0x051b from a game id and a policy id in one chained
 * builder call; getRequestData re-serializes the same message on each call.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.CheckMatchInfoReq;

public class CheckMatchInfoRequestInfo extends BaseRequestInfo {

  public static final int CMD = 0x051b;

  private CheckMatchInfoReq req;

  public CheckMatchInfoRequestInfo(int gameId, int gamePolicy) {
    req = new CheckMatchInfoReq.Builder().game_id(gameId).policy_id(gamePolicy).build();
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
