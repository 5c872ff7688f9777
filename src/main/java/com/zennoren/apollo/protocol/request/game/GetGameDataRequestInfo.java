/*
 * Builds the request for command 0x0579, which fetches game data. It wraps the caller's bytes with
 * the route, sequence number and buffer type, plus an option saying whether profile data is
 * wanted.
 */
package com.zennoren.apollo.protocol.request.game;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataOption;
import com.zennoren.apollo.protocol.protobuf.game.GetGameDataReq;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;

import okio.ByteString;

public class GetGameDataRequestInfo extends BaseRequestInfo {
  public static final int CMD = 0x0579;

  private GetGameDataReq req;

  public GetGameDataRequestInfo(int gameType, byte[] data, RouteInfo routeInfo, long seqNo,
      boolean withProfile) {
    GetGameDataReq.Builder builder = new GetGameDataReq.Builder();
    builder.game_req_buf(ByteString.of(data));
    builder.route_info(routeInfo);
    builder.seq_no(seqNo);
    // The gameType argument is written to buf_type.
    builder.buf_type(gameType);
    // data_no is always sent as 0.
    builder.data_no(0L);
    // The boolean becomes an int flag in a nested option message: true gives is_get_profile 1, and
    // false gives 0.
    GetGameDataOption option = new GetGameDataOption.Builder().is_get_profile(
        withProfile ? 1 : 0).build();
    builder.get_option(option);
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
