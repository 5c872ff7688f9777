/*
 * Builds a task-list request whose only field is the request type, sent under command 0xB6.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskListReq;

/**
 * 获取用户任务列表请求
 */
public class GetUserTaskListRequestInfo extends BaseRequestInfo {
    /**
     * These are the accepted values for the constructor's reqType, but the constructor does not
     * check its argument against them, so any int is sent as given.
     */
    public static final int REQ_TYPE_ALL = 0;
    public static final int REQ_TYPE_NOVICE = 1;
    public static final int REQ_TYPE_DAILY = 2;

    public static final int CMD = 0xB6;

    private GetUserTaskListReq mReq;

    public GetUserTaskListRequestInfo(int reqType)
    {
        GetUserTaskListReq.Builder builder = new GetUserTaskListReq.Builder();
        builder.req_type(reqType);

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
