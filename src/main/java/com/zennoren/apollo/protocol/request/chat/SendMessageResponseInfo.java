/*
 * Parses the send-message reply from data into a privately held SendMessageRsp. An IOException is
 * logged with its message and its stack trace is printed.
 */
package com.zennoren.apollo.protocol.request.chat;

import android.util.Log;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.message.SendMessageRsp;

import java.io.IOException;

public class SendMessageResponseInfo extends BaseResponseInfo {
    private SendMessageRsp rsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, SendMessageRsp.class);
        } catch (IOException e) {
            Log.e("SendMessageResponseInfo", e.getMessage());
            e.printStackTrace();
        }
    }

}
