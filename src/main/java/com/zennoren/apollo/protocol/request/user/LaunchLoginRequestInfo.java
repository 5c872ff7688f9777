/*
 * Sends the launch login request under command 0x6B; the message is built with no fields set, so
 * every instance serializes to the same bytes.
 */
package com.zennoren.apollo.protocol.request.user;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.profile.LoginReq;

/**
 * 启动登录请求
 */
public class LaunchLoginRequestInfo extends BaseRequestInfo {
    public static final int CMD = 0x6B;

    private LoginReq mReq;

    public LaunchLoginRequestInfo()
    {
        LoginReq.Builder builder = new LoginReq.Builder();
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
