/*
 * Groups both sides of the online-user list query. RequestInfo encodes a QueryOnlineUserListReq
 * carrying a count under command 0xBB, and ResponseInfo decodes the reply from the inherited data
 * bytes and exposes its user list.
 */
package com.zennoren.apollo.protocol.request.online;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.online.OnlineUserBaseInfo;
import com.zennoren.apollo.protocol.protobuf.online.QueryOnlineUserListReq;
import com.zennoren.apollo.protocol.protobuf.online.QueryOnlineUserListRsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class QueryOnlineUserRequest {
    public static class RequestInfo extends BaseRequestInfo{
        private final QueryOnlineUserListReq request;
        private static final int CMD_ID = 0xBB;
        /**
         * num is copied into the request's num field, and the message is fixed at construction, so
         * a different count needs a new instance.
         */
        public RequestInfo(int num) {
            QueryOnlineUserListReq.Builder builder = new QueryOnlineUserListReq.Builder();
            builder.num(num);

            request = builder.build();
        }

        @Override
        public byte[] getRequestData() {
            return request.toByteArray();
        }

        @Override
        public int getCommand() {
            return CMD_ID;
        }
    }

    public static class ResponseInfo extends BaseResponseInfo {
        private QueryOnlineUserListRsp response;
        /**
         * Starts as an empty list, so readers see no users before convert runs; convert replaces
         * it with the decoded lists field rather than appending to it.
         */
        public List<OnlineUserBaseInfo> mOnlineUserInfoList = new ArrayList<OnlineUserBaseInfo>();

        @Override
        public void convert() {
            try {
                Wire wire = new Wire();
                response = wire.parseFrom(data,QueryOnlineUserListRsp.class);
                mOnlineUserInfoList = response.lists;

            } catch (IOException e) {
                // If parsing fails, the list keeps its earlier contents, which are empty on a new
                // object.
                e.printStackTrace();
            }
        }
    }
}
