/*
 * Parses the online-status reply into rsp and exposes its route info and user status; convert must
 * run before either getter.
 */
package com.zennoren.apollo.protocol.request.game;

import android.util.Log;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.CheckPlayerOnlineRsp;

import java.io.IOException;

public class CheckPlayerOnlineResponseInfo extends BaseResponseInfo {

  public CheckPlayerOnlineRsp rsp;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      rsp = wire.parseFrom(data, CheckPlayerOnlineRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public RouteInfo getRouteInfo() {
    // A missing route is only logged under the tag "error"; null is still returned, so callers
    // must check for it.
    if (rsp.route_info == null) {
      Log.e("error", "route info is null");
    }
    return rsp.route_info;
  }

  public int getUserState() {
    return rsp.user_status;
  }
}
