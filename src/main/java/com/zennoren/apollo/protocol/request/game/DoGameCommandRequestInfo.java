/*
 * Wraps an opaque game request payload for command 0x578, together with the route, buffer type,
 * game command type and sequence number, so the game-specific bytes travel inside one envelope
 * message.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandReq;
import com.zennoren.apollo.protocol.protobuf.game.GameEventType;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public class DoGameCommandRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x578;

  private DoGameCommandReq req;

  public DoGameCommandRequestInfo(int bufType, int gameCommand, byte[] gameRequest,
      RouteInfo routeInfo, long seqNo) {
    DoGameCommandReq.Builder builder = new DoGameCommandReq.Builder();
    builder.game_cmd_type(gameCommand);
    builder.game_req_buf(ByteString.of(gameRequest));
    builder.buf_type(bufType);
    builder.route_info(routeInfo);
    // The event type is always the user-event value; callers cannot choose it.
    builder.event_type(GameEventType.EVENT_TYPE_USER_EVENT.getValue());
    builder.seq_no(seqNo);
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
