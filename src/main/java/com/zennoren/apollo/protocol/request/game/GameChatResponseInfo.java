/*
 * Parses the chat reply into the private gameChatRsp field; an IOException during parsing prints
 * the trace and leaves the field as it was.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.GameChatRsp;

import java.io.IOException;

public class GameChatResponseInfo extends BaseResponseInfo {
  private GameChatRsp gameChatRsp;

  @Override
  public void convert() {
    Wire wire = new Wire();
    try {
      gameChatRsp = wire.parseFrom(data, GameChatRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
