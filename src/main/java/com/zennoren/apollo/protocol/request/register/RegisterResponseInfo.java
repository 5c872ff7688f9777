/*
 * Parses the registration reply with Wire into a CommonRegisterRsp. A parse failure is printed and
 * leaves response null.
 */
package com.zennoren.apollo.protocol.request.register;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.login.CommonRegisterRsp;

import java.io.IOException;

/**
 * 注册回应
 */
public class RegisterResponseInfo extends BaseResponseInfo {

    private CommonRegisterRsp response;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            response = wire.parseFrom(data, CommonRegisterRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
