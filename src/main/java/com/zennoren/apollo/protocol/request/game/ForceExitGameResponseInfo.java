/*
 * Parses the exit reply into the private rsp field; if parseFrom throws IOException, the stack
 * trace is printed and rsp is left as it was.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.PlayerExitGameRsp;

import java.io.IOException;

public class ForceExitGameResponseInfo extends BaseResponseInfo {
  private PlayerExitGameRsp rsp;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      rsp = wire.parseFrom(data, PlayerExitGameRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }
}
