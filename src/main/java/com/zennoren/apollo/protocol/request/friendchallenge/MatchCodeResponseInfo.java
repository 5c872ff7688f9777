/*
 * Decodes the reply to the match-code request and copies the match result, timeout, group count
 * and route into fields read by the getters, so convert must run before any getter.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchCodeRsp;

import java.io.IOException;

public class MatchCodeResponseInfo extends BaseResponseInfo {
  private MatchCodeRsp mRsp;
  private int mMatchResult;
  private int mMatchTimeout;
  private int mGroupNum;
  private RouteInfo mRouteInfo;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      mRsp = wire.parseFrom(data, MatchCodeRsp.class);
      mMatchResult = mRsp.match_result;
      // The timeout comes from the matching_over_time field rather than match_code_timeout as in
      // GenCodeResponseInfo, although both classes name the getter getMatchTimeout.
      mMatchTimeout = mRsp.matching_over_time;
      mGroupNum = mRsp.group_num;
      mRouteInfo = mRsp.route_info;
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public int getMatchResult() {
    return mMatchResult;
  }

  public int getMatchTimeout() {
    return mMatchTimeout;
  }

  public int getGroupNum() {
    return mGroupNum;
  }

  public RouteInfo getMatchRouteInfo() {
    return mRouteInfo;
  }
}
