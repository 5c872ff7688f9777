/*
 * Builds a GiveGiftReq under command 0x466 carrying the target inner id, the gift id and count,
 * plus tid and billno, each copied unchecked into the field of the same name.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.pay.GiveGiftReq;

public class GiveGiftRequestInfo extends BaseRequestInfo {
    private static final int CMD_ID = 0x466;
    private GiveGiftReq mReq;

    public GiveGiftRequestInfo(
            long toInnerId
            , long giftId
            , int giftNum
            , long tid
            , long billno) {
        // The arguments map one to one onto the builder setters in declaration order; giftNum is
        // the only int, and the rest are longs.
        GiveGiftReq.Builder builder = new GiveGiftReq.Builder();
        builder.to_inner_id(toInnerId);
        builder.gift_id(giftId);
        builder.gift_num(giftNum);
        builder.tid(tid);
        builder.billno(billno);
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
