/*
 * Builds the push-login request. The constructor fills a PushLoginReq once with the inner id, a
 * fixed Android device type and the token. getRequestData serializes that same message on every
 * call, and getCommand pairs it with command 601.
 */
package com.zennoren.apollo.protocol.request.push;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.push.DeviceType;
import com.zennoren.apollo.protocol.protobuf.push.PushLoginReq;

import okio.ByteString;

public class PushLoginRequestInfo extends BaseRequestInfo {

    public static final int CMD = 601;

    PushLoginReq req;

    public PushLoginRequestInfo(long innerId, String token) {
        PushLoginReq.Builder builder = new PushLoginReq.Builder();
        builder.inner_id(innerId);
        builder.device_type(DeviceType.kDeviceAndroid);
        // The token goes out as its UTF-8 bytes in a ByteString field, not as a protobuf string.
        builder.device_token(ByteString.encodeUtf8(token));
        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
