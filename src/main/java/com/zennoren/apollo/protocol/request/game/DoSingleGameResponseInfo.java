/*
 * Parses the single-game reply and exposes its game result.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.DoSingleGameCmdRsp;
import com.zennoren.apollo.protocol.protobuf.game.GameResult;

import java.io.IOException;

public class DoSingleGameResponseInfo extends BaseResponseInfo {

  DoSingleGameCmdRsp rsp;

  @Override
  public void convert() {
    Wire wire = new Wire();
    try {
      rsp = wire.parseFrom(data, DoSingleGameCmdRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public GameResult getResult() {
    // Returns null when convert failed, when it was never called, and when the reply carries no
    // game_result.
    return rsp != null ? rsp.game_result : null;
  }
}
