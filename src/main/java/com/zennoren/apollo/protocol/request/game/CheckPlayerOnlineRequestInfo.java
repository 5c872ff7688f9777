/*
 * Builds the online-status query for command 0x0547; the request takes no arguments and is built
 * with no fields set, so its payload is an empty message.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.match.CheckPlayerOnlineReq;

public class CheckPlayerOnlineRequestInfo extends BaseRequestInfo {

  public static final int CMD = 0x0547;

  private CheckPlayerOnlineReq req;

  public CheckPlayerOnlineRequestInfo() {
    CheckPlayerOnlineReq.Builder builder = new CheckPlayerOnlineReq.Builder();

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
