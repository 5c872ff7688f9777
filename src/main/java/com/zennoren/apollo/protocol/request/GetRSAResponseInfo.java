/*
 * Decodes the reply bytes in data as a GetRSARsp and copies its pub_key into the public pubKey
 * field. convert must run before pubKey is read.
 */
package com.zennoren.apollo.protocol.request;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.login.GetRSARsp;

import java.io.IOException;

import okio.ByteString;

public class GetRSAResponseInfo extends BaseResponseInfo {
    private GetRSARsp response;
    public ByteString pubKey;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            response = wire.parseFrom(data, GetRSARsp.class);
            pubKey = response.pub_key;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
