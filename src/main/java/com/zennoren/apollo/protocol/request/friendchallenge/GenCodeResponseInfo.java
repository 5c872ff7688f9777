/*
 * Decodes the reply to the code-generation request and copies its code, match result, timeout and
 * route into fields. convert must run first, since every getter only reads those fields.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.GenCodeRsp;

import java.io.IOException;

public class GenCodeResponseInfo extends BaseResponseInfo {
  private GenCodeRsp mRsp;
  private int mCode;
  private int mMatchResult;
  private int mMatchCodeTimeout;
  private RouteInfo mRouteInfo;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      // If parseFrom throws IOException, the trace is printed and all four fields keep their prior
      // values, which are zero or null on a fresh instance.
      mRsp = wire.parseFrom(data, GenCodeRsp.class);
      mCode = mRsp.code;
      mMatchResult = mRsp.match_result;
      mMatchCodeTimeout = mRsp.match_code_timeout;
      mRouteInfo = mRsp.route_info;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public int getMatchCode() {
    return mCode;
  }

  public int getMatchResult() {
    return mMatchResult;
  }

  public int getMatchTimeout() {
    return mMatchCodeTimeout;
  }

  public RouteInfo getMatchRouteInfo() {
    return mRouteInfo;
  }
}
