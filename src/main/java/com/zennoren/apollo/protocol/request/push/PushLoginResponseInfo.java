/*
 * Response for push login; convert does nothing, so no payload fields are read.
 */
package com.zennoren.apollo.protocol.request.push;

import com.zennoren.apollo.common.socket.model.BaseResponseInfo;

public class PushLoginResponseInfo extends BaseResponseInfo {


    @Override
    public void convert() {
    }
}
