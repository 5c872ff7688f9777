/*
 * Turns a list of friend id records into a batch user-info request: the constructor builds the
 * protobuf message once, getRequestData serializes it on each call, and getCommand reports 0x6F.
 */
package com.zennoren.apollo.protocol.request.user;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoReq;
import com.zennoren.apollo.protocol.protobuf.profile.FriendIdInfo;

import java.util.List;

public class BatchGetUserRequestInfo extends BaseRequestInfo
{
    private BatchGetUserInfoReq req;
    public static final int CMD = 0x6F;

    public BatchGetUserRequestInfo(List<FriendIdInfo> friendIdInfoList)
    {
        BatchGetUserInfoReq.Builder builder = new BatchGetUserInfoReq.Builder();
        // The list is assigned to the builder's public field rather than through a builder method.
        builder.friend_id_info = friendIdInfoList;
        req = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return req.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD;
    }

}
