/*
 * Parses a GetBigWinGameInfoRsp from data into the public rsp field, which getBigWinInfo and
 * getUserRank read. A failed parse prints the trace and leaves rsp unchanged. On a fresh instance
 * rsp is then null, and the getters return null and 0.
 */
package com.zennoren.apollo.protocol.request.competition;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.BigWinInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetBigWinGameInfoRsp;

import java.io.IOException;

public class GetBigWinResponseInfo extends BaseResponseInfo {

    public GetBigWinGameInfoRsp rsp;

    @Override
    public void convert() {
        Wire wire = new Wire();
        try {
            rsp = wire.parseFrom(data, GetBigWinGameInfoRsp.class);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public BigWinInfo getBigWinInfo() {
        return rsp != null ? rsp.bigwin_info : null;
    }

    /**
     * A result of 0 is returned both for a parsed zero rank and for a missing reply.
     */
    public int getUserRank() {
        return rsp != null ? rsp.user_rank : 0;
    }
}
