/*
 * Decodes the pay tid response into the public rsp field when convert() runs; callers read rsp
 * directly and must handle null after a failed parse.
 */
package com.zennoren.apollo.protocol.request.game;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GetPayTidRsp;

public class GetPayTidResponseInfo extends BaseResponseInfo {

    public GetPayTidRsp rsp;

    @Override
    public void convert() {
        try {
            // Catches any Exception rather than only IOException, so runtime errors during parsing
            // are also just logged.
            rsp = new Wire().parseFrom(data, GetPayTidRsp.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
