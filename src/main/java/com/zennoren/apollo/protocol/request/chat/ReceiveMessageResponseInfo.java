/*
 * Parses a RecvNewMessageRsp from data, exposing message_record as messageRecords and
 * server_max_id as serverMaxId. convert must run before either field is read. On IOException only
 * an error is logged, so messageRecords stays null and serverMaxId stays 0, unless an earlier
 * convert set them.
 */
package com.zennoren.apollo.protocol.request.chat;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.log.Logger;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.message.MessageRecord;
import com.zennoren.apollo.protocol.protobuf.message.RecvNewMessageRsp;

import java.io.IOException;
import java.util.List;

public class ReceiveMessageResponseInfo extends BaseResponseInfo {

    private RecvNewMessageRsp rsp;

    public long serverMaxId = 0;

    public List<MessageRecord> messageRecords;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            rsp = wire.parseFrom(data, RecvNewMessageRsp.class);
            messageRecords = rsp.message_record;
            serverMaxId = rsp.server_max_id;
        } catch (IOException e) {
            Logger.e("ReceiveMessage", "parse receiveMessageResponseInfo failed");
        }
    }
}
