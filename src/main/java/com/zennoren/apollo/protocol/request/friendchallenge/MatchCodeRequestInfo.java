/*
 * Builds the request for command 0x0520, which sends a numeric match code along with a game id, a
 * policy id and a PvP type.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeReq;

public class MatchCodeRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x0520;

  public static final int PVP_TYPE_NORMAL = 1;
  public static final int PVP_TYPE_INVITE_INNER = 2;
  public static final int PVP_TYPE_INVITE_OUTER = 3;

  private MatchCodeReq mReq;

  public MatchCodeRequestInfo(int gameId, int policyId, int code, int pvpType) {
    MatchCodeReq.Builder builder = new MatchCodeReq.Builder();
    builder.game_id(gameId);
    builder.policy_id(policyId);
    builder.code(code);
    // pvpType is passed through unchecked; the three PVP_TYPE constants are the named choices, but
    // any int reaches the builder.
    builder.pvp_type(pvpType);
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
