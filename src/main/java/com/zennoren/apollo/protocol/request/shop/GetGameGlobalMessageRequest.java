/*
 * Groups the request and the response for command 1406. RequestInfo packs type, game id, last
 * sequence id and message count into GetGameGlobalMessageReq once at construction and serializes
 * it on demand. ResponseInfo parses the returned bytes into GetGameGlobalMessageRsp and exposes
 * the whole message through a public field instead of getters.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageReq;
import com.zennoren.apollo.protocol.protobuf.globalmsg.GetGameGlobalMessageRsp;

import java.io.IOException;

public class GetGameGlobalMessageRequest {

    public static class RequestInfo extends BaseRequestInfo {

        /**
         * This is the id returned by getCommand for this nested request.
         */
        private static final int CMD_ID = 1406;
        /**
         * This is final and assigned only in the constructor, so each instance encodes exactly the
         * four values it was created with.
         */
        private final GetGameGlobalMessageReq request;

        /**
         * @param messageNum    获取消息数量的多少
         */
        public RequestInfo(int type, int gameId, long lastSeqId, int messageNum) {
            GetGameGlobalMessageReq.Builder builder = new GetGameGlobalMessageReq.Builder();
            builder.type(type);
            builder.game_id(gameId);
            // A long sequence id is sent here as the point the server reads from, as given by the
            // caller.
            builder.last_seq_id(lastSeqId);
            builder.message_num(messageNum);
            request = builder.build();
        }

        @Override
        public byte[] getRequestData() {
            // This encodes the prebuilt message, so repeated calls give equal byte arrays.
            return request.toByteArray();
        }

        @Override
        public int getCommand() {
            return CMD_ID;
        }
    }

    public static class ResponseInfo extends BaseResponseInfo {

        /**
         * This public field is set only by a successful convert; before that, or after a parse
         * that throws IOException on a new object, it is null.
         */
        public GetGameGlobalMessageRsp response;

        @Override
        public void convert() {
            try {
                Wire wire = new Wire();
                response = wire.parseFrom(data, GetGameGlobalMessageRsp.class);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
