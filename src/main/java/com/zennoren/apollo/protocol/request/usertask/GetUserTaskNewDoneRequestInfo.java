/*
 * Builds the request for the count of newly finished tasks; the message is built with no fields
 * set and is sent under command 0xB5.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskNewReq;

public class GetUserTaskNewDoneRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0xB5;

    private GetUserTaskNewReq mReq;

    public GetUserTaskNewDoneRequestInfo()
    {
        GetUserTaskNewReq.Builder builder = new GetUserTaskNewReq.Builder();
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
