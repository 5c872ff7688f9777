/*
 * Decodes the online-time notice reply with Wire and hands back the whole parsed message through
 * getRsp instead of copying out fields.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyRsp;

import java.io.IOException;

public class Online30NotifyResponseInfo extends BaseResponseInfo {
    private Online30NotifyRsp mRsp;

    @Override
    public void convert() {
        try
        {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(this.data, Online30NotifyRsp.class);
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Returns null before a successful convert, and also when the first parse failed.
     */
    public Online30NotifyRsp getRsp() {
        return mRsp;
    }
}
