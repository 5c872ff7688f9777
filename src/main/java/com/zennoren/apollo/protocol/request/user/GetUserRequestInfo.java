/*
 * Builds a request for one user's profile, keyed by the given uin, and serializes it on demand
 * under command 0x6E.
 */
package com.zennoren.apollo.protocol.request.user;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.profile.GetUserInfoReq;

public class GetUserRequestInfo extends BaseRequestInfo
{
    private final GetUserInfoReq userInfoReq;
    private static final int CMD_ID = 0x6E;

    public GetUserRequestInfo(long uin)
    {
        GetUserInfoReq.Builder builder = new GetUserInfoReq.Builder();
        builder.visit_inner_id(uin);
        // The base, extra and pic version fields are fixed at 0, so only the uin varies between
        // instances.
        builder.base_version(0);
        builder.extra_version(0);
        builder.pic_version(0);
        userInfoReq = builder.build();
    }

    @Override
    public byte[] getRequestData()
    {
        return userInfoReq.toByteArray();
    }

    @Override
    public int getCommand() { return CMD_ID; }

}
