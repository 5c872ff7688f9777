/*
 * Parses the invite reply into an InvitePlayerRsp and hands it back whole through getRsp. getRsp
 * returns null until convert has succeeded, and an IOException during parsing leaves the field
 * unchanged.
 */
package com.zennoren.apollo.protocol.request.friendchallenge;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.match.InvitePlayerRsp;

import java.io.IOException;

public class InvitePlayerResponseInfo extends BaseResponseInfo {
  private InvitePlayerRsp mRsp;

  @Override
  public void convert() {
    try {
      Wire wire = new Wire();
      mRsp = wire.parseFrom(data, InvitePlayerRsp.class);
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public InvitePlayerRsp getRsp(){
    return mRsp;
  }
}
