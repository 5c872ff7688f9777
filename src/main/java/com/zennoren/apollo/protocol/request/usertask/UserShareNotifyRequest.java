/*
 * Groups the share notice's request and response as two static nested classes: RequestInfo
 * serializes an event number under command 0xB9, and ResponseInfo parses the reply bytes with
 * Wire.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.UserShareNotifyReq;
import com.zennoren.apollo.protocol.protobuf.usertask.UserShareNotifyRsp;

import java.io.IOException;

/**
 * 用户分享通告
 */
public class UserShareNotifyRequest {
    /**
     * Must be referenced through the outer class, as UserShareNotifyRequest.RequestInfo.
     */
    public static class RequestInfo extends BaseRequestInfo {

        public static final int CMD = 0xB9;
        private UserShareNotifyReq mReq;

        public RequestInfo(int event)
        {
            UserShareNotifyReq.Builder builder = new UserShareNotifyReq.Builder();
            // The event number is put into the message unchecked.
            builder.event(event);

            mReq = builder.build();
        }

        @Override
        public byte[] getRequestData() {
            return mReq.toByteArray();
        }

        @Override
        public int getCommand() {
            return CMD;
        }
    }

    public static class ResponseInfo extends BaseResponseInfo {
        /**
         * Holds the parsed reply; it stays null when the first parse throws, since the exception
         * is only printed.
         */
        private UserShareNotifyRsp mRsp;

        @Override
        public void convert() {
            try
            {
                Wire wire = new Wire();
                mRsp = wire.parseFrom(this.data, UserShareNotifyRsp.class);
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

    }
}
