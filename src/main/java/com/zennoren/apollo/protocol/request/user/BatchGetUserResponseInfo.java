/*
 * Decodes a batch user-info reply: convert parses the inherited data bytes with Wire and exposes
 * the users through the public userInfoList field.
 */
package com.zennoren.apollo.protocol.request.user;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.BatchGetUserInfoRsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class BatchGetUserResponseInfo extends BaseResponseInfo
{
    /**
     * Starts empty, and when parsing throws convert leaves it untouched, so a failed first parse
     * yields an empty list rather than null.
     */
    public List<AllUserInfo> userInfoList = new ArrayList<AllUserInfo>();

    @Override
    public void convert()
    {
        try
        {
            Wire wire = new Wire();
            BatchGetUserInfoRsp response = wire.parseFrom(this.data, BatchGetUserInfoRsp.class);
            this.userInfoList = response.user_info;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

}
