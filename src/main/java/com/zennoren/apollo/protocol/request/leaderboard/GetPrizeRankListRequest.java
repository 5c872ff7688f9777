/*
 * Wraps the prize rank list exchange: RequestInfo encodes a start index and entry count into a
 * GetPrizeRankListReq sent under command 0x139, and ResponseInfo decodes the reply bytes into a
 * GetPrizeRankListRsp.
 */
package com.zennoren.apollo.protocol.request.leaderboard;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetPrizeRankListRsp;

import java.io.IOException;

public class GetPrizeRankListRequest {

  public static class RequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 0x139;

    private final GetPrizeRankListReq request;

    /**
     * beginIndex and num go into the message as given; the message is built once here and encoded
     * again on each getRequestData call.
     */
    public RequestInfo(int beginIndex, int num) {
      GetPrizeRankListReq.Builder builder = new GetPrizeRankListReq.Builder();
      builder.begin_idx(beginIndex);
      builder.num(num);
      request = builder.build();
    }

    @Override
    public byte[] getRequestData() {
      return request.toByteArray();
    }

    @Override
    public int getCommand() {
      return CMD_ID;
    }

  }

  public static class ResponseInfo extends BaseResponseInfo {

    public GetPrizeRankListRsp response;

    @Override
    public void convert() {
      // The inherited data bytes must be filled before this runs; if parsing throws an
      // IOException, the trace is printed and response keeps its earlier value, which is null if
      // nothing was ever parsed.
      try {
        Wire wire = new Wire();
        response = wire.parseFrom(data, GetPrizeRankListRsp.class);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
  }
}
