/*
 * Builds the request for command 0x057f, which reports one single-player game: the game id, the
 * score, and the begin and end times as given.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.DoSingleGameCmdReq;

public class DoSingleGameRequestInfo extends BaseRequestInfo {

  public static final int CMD = 0x057f;

  /**
   * req is public, so callers can read the built message; it is set once, in the constructor.
   */
  public DoSingleGameCmdReq req;

  public DoSingleGameRequestInfo(int gameId, int score, long beg, long end) {
    DoSingleGameCmdReq.Builder builder = new DoSingleGameCmdReq.Builder();
    builder.game_id(gameId);
    builder.score(score);
    builder.beg_time(beg);
    builder.end_time(end);
    req = builder.build();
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
