/*
 * Decodes the reply to command 1503: convert parses the inherited data bytes into
 * ExchangeCouponCodeRsp with Wire and stores the result in mRsp.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.ExchangeCouponCodeRsp;

import java.io.IOException;

public class ExchangeCouponResponseInfo extends BaseResponseInfo {
    private ExchangeCouponCodeRsp mRsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, ExchangeCouponCodeRsp.class);
        } catch (IOException e) {
            // On an IOException, mRsp keeps its earlier value, which is null on a new object.
            e.printStackTrace();
        }
    }
}
