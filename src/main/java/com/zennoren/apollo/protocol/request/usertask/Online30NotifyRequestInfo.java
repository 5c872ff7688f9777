/*
 * Builds the online-time notice carrying the given minute count, sent under command 0xB8.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.Online30NotifyReq;

/**
 * 用户在线30分钟时请求
 */
public class Online30NotifyRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0xB8;

    private Online30NotifyReq mReq;

    public Online30NotifyRequestInfo(int minutes)
    {
        Online30NotifyReq.Builder builder = new Online30NotifyReq.Builder();
        // The minutes value is passed through unchecked, so any int, including 0 or a negative
        // one, is serialized as given.
        builder.minutes(minutes);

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
