/*
 * Request for command 1504 that asks for one page of personal gifts. It carries a start index and
 * a count, which are fixed into the message when the object is built.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GetPersonalGiftListReq;

public class GetPersonalGiftListRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 1504;
    private GetPersonalGiftListReq mReq;

    public GetPersonalGiftListRequestInfo(int beginIndex, int num) {
        GetPersonalGiftListReq.Builder builder = new GetPersonalGiftListReq.Builder();
        builder.begin_idx(beginIndex);
        // num is sent as given. For example, beginIndex 0 with num 20 requests entries starting at
        // index 0, with up to 20 asked for.
        builder.num(num);
        mReq = builder.build();
    }

    @Override
    public byte[] getRequestData() {
        return mReq.toByteArray();
    }

    @Override
    public int getCommand() {
        return CMD_ID;
    }
}
