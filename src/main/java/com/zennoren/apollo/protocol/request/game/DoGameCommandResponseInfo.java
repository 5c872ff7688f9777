/*
 * Parses the reply to a game command and hands back its payload either as text or as bytes, with
 * fallbacks when nothing was parsed.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.DoGameCommandRsp;

import java.io.IOException;

public class DoGameCommandResponseInfo extends BaseResponseInfo {
  private DoGameCommandRsp rsp;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      rsp = wire.parseFrom(data, DoGameCommandRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public String getGameResponse() {
    // Both a failed parse and an absent buffer yield the literal "{}", so callers always get a
    // non-null string; otherwise the bytes are decoded as UTF-8.
    if (rsp == null) {
      return "{}";
    }
    return rsp.game_rsp_buf == null ? "{}" : rsp.game_rsp_buf.utf8();
  }

  public byte[] getGameResponseByte() {
    // The byte form falls back to an empty array instead of null.
    if (rsp == null || rsp.game_rsp_buf == null) {
      return new byte[0];
    }
    return rsp.game_rsp_buf.toByteArray();
  }
}
