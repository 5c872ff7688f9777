/*
 * Decodes an ExchangeGameCoinListRsp from the inherited data bytes and keeps its lists field,
 * which getExchangeList hands back to callers.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinItem;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinListRsp;

import java.io.IOException;
import java.util.List;

public class ExchangeGameCoinListResponseInfo extends BaseResponseInfo {
    /**
     * Null until convert succeeds, and still null after a failed parse on a fresh object.
     */
    private List<ExchangeGameCoinItem> mExchangeList;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            ExchangeGameCoinListRsp rsp = wire.parseFrom(data, ExchangeGameCoinListRsp.class);
            mExchangeList = rsp.lists;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored reference itself without copying it, so every caller sees the same list.
     */
    public List<ExchangeGameCoinItem> getExchangeList() {
        return mExchangeList;
    }
}
