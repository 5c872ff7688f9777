/*
 * Builds a TakeTaskGoldReq carrying a single task id and serializes it on demand under command
 * 0xB7.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldReq;

public class TakeTaskGoldRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0xB7;

    private TakeTaskGoldReq mReq;

    public TakeTaskGoldRequestInfo(int taskId)
    {
        TakeTaskGoldReq.Builder builder = new TakeTaskGoldReq.Builder();
        // taskId is sent as given; nothing here checks it against known task ids such as those in
        // UserTaskProtocolConstant.
        builder.task_id(taskId);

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
