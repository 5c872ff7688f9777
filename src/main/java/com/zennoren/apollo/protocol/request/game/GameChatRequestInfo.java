/*
 * Builds the in-game chat request for command 0x57c, which sends a message id rather than text,
 * along with the route.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameChatReq;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

public class GameChatRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x57c;

  private GameChatReq gameChatReq;

  public GameChatRequestInfo(RouteInfo routeInfo, int messageId, boolean sendAll) {
    GameChatReq.Builder builder = new GameChatReq.Builder();
    builder.buf_type(2);
    builder.msg_id(messageId);
    builder.route_info(routeInfo);
    // send_all is set to 1 only when sendAll is true; otherwise the field is left unset in the
    // message.
    if (sendAll) {
      builder.send_all(1);
    }
    gameChatReq = builder.build();
  }

  @Override
  public byte[] getRequestData() {
    return gameChatReq.toByteArray();
  }

  @Override
  public int getCommand() {
    return CMD;
  }
}
