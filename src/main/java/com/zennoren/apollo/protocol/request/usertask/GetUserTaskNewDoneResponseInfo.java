/*
 * Decodes the reply to the new-finished-task query: convert parses the data bytes with Wire and
 * stores the reply's new_num for getNewFinishedTaskNum.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.GetUserTaskNewRsp;

import java.io.IOException;

public class GetUserTaskNewDoneResponseInfo extends BaseResponseInfo {
    /**
     * Reads 0 until a parse succeeds, and a failed parse leaves the last value in place.
     */
    private int mNewFinishedTaskNum;

    @Override
    public void convert() {
        try
        {
            Wire wire = new Wire();
            GetUserTaskNewRsp rsp = wire.parseFrom(this.data, GetUserTaskNewRsp.class);
            mNewFinishedTaskNum = rsp.new_num;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getNewFinishedTaskNum() {
        return mNewFinishedTaskNum;
    }
}
