/*
 * Parses the reply to the post-registration profile update with Wire and hands back the whole
 * RegisterModifyUserInfoRsp. The getter returns null until convert has run. It also returns null
 * if parsing threw an IOException, which is only printed.
 */
package com.zennoren.apollo.protocol.request.register;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.RegisterModifyUserInfoRsp;

import java.io.IOException;

public class RegisterModifyUserResponseInfo extends BaseResponseInfo {

    private RegisterModifyUserInfoRsp registerModifyUserInfoRsp;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            registerModifyUserInfoRsp = wire.parseFrom(data, RegisterModifyUserInfoRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public RegisterModifyUserInfoRsp getRegisterModifyUserInfoRsp() {
        return registerModifyUserInfoRsp;
    }
}
