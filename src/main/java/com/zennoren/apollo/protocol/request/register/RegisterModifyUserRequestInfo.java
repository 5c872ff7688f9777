/*
 * Builds the request sent after registration to set the user's profile, under command 103.
 */
package com.zennoren.apollo.protocol.request.register;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterModifyUserInfoReq;

/**
 * 注册之后修改用户信息
 */
public class RegisterModifyUserRequestInfo extends BaseRequestInfo {

    public static final int CMD = 103;

    private RegisterModifyUserInfoReq registerModifyUserInfoReq;

    /**
     * 注册之后设置用户的头像等信息
     */
    public RegisterModifyUserRequestInfo(AllUserInfo userinfo) {
        // The whole AllUserInfo is wrapped as given in user_info. The message is built once here,
        // and getRequestData serializes that same message on each call.
        RegisterModifyUserInfoReq.Builder builder = new RegisterModifyUserInfoReq.Builder();
        builder.user_info(userinfo);
        registerModifyUserInfoReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return registerModifyUserInfoReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }
}
