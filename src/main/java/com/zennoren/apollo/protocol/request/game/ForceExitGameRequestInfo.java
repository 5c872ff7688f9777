/*
 * Builds the exit request for command 0x57a from a force type and route info, using a
 * PlayerExitGameReq.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.PlayerExitGameReq;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public class ForceExitGameRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x57a;

  private PlayerExitGameReq req;

  public ForceExitGameRequestInfo(int forceExitGameType, RouteInfo routeInfo) {
    PlayerExitGameReq.Builder builder = new PlayerExitGameReq.Builder();
    builder.route_info(routeInfo);
    // The buffer type is fixed here rather than passed in, and the game buffer is set to an empty
    // ByteString, so the message carries no game payload.
    builder.buf_type(2);
    builder.force_type(forceExitGameType);
    builder.game_req_buf(ByteString.of());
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
