/*
 * Parses the cancel reply into the public rsp field, which callers read directly after convert; on
 * IOException the trace is printed and rsp keeps its prior value.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.match.CancelMatchRsp;

import java.io.IOException;

public class CancelMatchResponseInfo extends BaseResponseInfo {

  public CancelMatchRsp rsp;

  @Override
  public void convert() {
    Wire wire = new Wire();
    try {
      rsp = wire.parseFrom(data, CancelMatchRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

}
