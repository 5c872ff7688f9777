/*
 * Decodes the reply bytes from the inherited data field into a BuyDiamondNotifyRsp held in the
 * private mRsp; a parse failure prints its trace and leaves mRsp unchanged.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.BuyDiamondNotifyRsp;

import java.io.IOException;

public class BuyDiamondNotifyResponseInfo extends BaseResponseInfo {
    private BuyDiamondNotifyRsp mRsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, BuyDiamondNotifyRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
