/*
 * Parses a CommonLoginRsp from data into public fields: ticket bytes, inner id and user status.
 * Any Exception during parsing or copying is printed, and the fields not yet copied stay unset.
 * Separately, a non-zero inherited code is reported as a login error with that code in the text.
 */
package com.zennoren.apollo.protocol.request;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.common.stat.StatErrorEventReporter;
import com.zennoren.apollo.protocol.protobuf.login.CommonLoginRsp;

public class LoginResponseInfo extends BaseResponseInfo {
    private CommonLoginRsp response;
    public byte[] ticketData;
    public long innerId;
    public int userState;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            response = wire.parseFrom(data, CommonLoginRsp.class);
            ticketData = response.tick_info.toByteArray();
            innerId = response.inner_id;
            userState = response.user_status;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This check runs even when parsing failed, because it depends only on code, not on the
        // parsed response.
        if (code != 0) {
            StatErrorEventReporter.reportError("login failed,error code is " + code);
        }
    }

}
