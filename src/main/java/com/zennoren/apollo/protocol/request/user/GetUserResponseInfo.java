/*
 * Decodes a single-user profile reply: convert parses the data bytes with Wire, keeps the whole
 * message privately and publishes its user_info through allUserInfo.
 */
package com.zennoren.apollo.protocol.request.user;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.AllUserInfo;
import com.zennoren.apollo.protocol.protobuf.profile.GetUserInfoRsp;

import java.io.IOException;

public class GetUserResponseInfo extends BaseResponseInfo
{
    private GetUserInfoRsp response;
    public AllUserInfo allUserInfo;

    @Override
    public void convert()
    {
        try
        {
            Wire wire = new Wire();
            response = wire.parseFrom(this.data, GetUserInfoRsp.class);
            allUserInfo = response.user_info;
        }
        catch (IOException e)
        {
            // The exception is only printed, so allUserInfo keeps its earlier value, which is null
            // before any successful parse.
            e.printStackTrace();
        }
    }
}
