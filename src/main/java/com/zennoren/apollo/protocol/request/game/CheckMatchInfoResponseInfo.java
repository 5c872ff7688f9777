/*
 * Parses the match-status reply into rsp. getMatchState and getUsers read its match_status and
 * player_info fields directly, so convert must have filled rsp before either one is called.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.GamePlayerInfo;
import com.zennoren.apollo.protocol.protobuf.match.CheckMatchInfoRsp;

import java.io.IOException;
import java.util.List;

public class CheckMatchInfoResponseInfo extends BaseResponseInfo {

  public CheckMatchInfoRsp rsp;

  @Override
  public void convert() {
    Wire wire = new Wire();
    try {
      rsp = wire.parseFrom(data, CheckMatchInfoRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public int getMatchState() {
    return rsp.match_status;
  }

  public List<GamePlayerInfo> getUsers() {
    return rsp.player_info;
  }
}
