/*
 * Decodes the gift reply and exposes only its rest_diamond_num, as the public mRestDiamondNum; if
 * parsing fails the field keeps its previous value, which is 0 for a new object.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GiveGiftRsp;

import java.io.IOException;

public class GiveGiftResponseInfo extends BaseResponseInfo {
    public int mRestDiamondNum;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            GiveGiftRsp rsp = wire.parseFrom(data, GiveGiftRsp.class);
            mRestDiamondNum = rsp.rest_diamond_num;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
