/*
 * Parses the coin-decrease reply into the public rsp field.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.FrontDecrGameCoinRsp;

public class DecreaseResponseInfo extends BaseResponseInfo {
    public FrontDecrGameCoinRsp rsp;

    public DecreaseResponseInfo() {
    }

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, FrontDecrGameCoinRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
