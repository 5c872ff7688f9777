/*
 * Decodes the reply to a game-coin draw. convert parses the data bytes into GameCoinDrawPrizeRsp
 * and keeps its gift field, which getGiftInfo exposes.
 */
package com.zennoren.apollo.protocol.request.shop;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.shop.GameCoinDrawPrizeRsp;
import com.zennoren.apollo.protocol.protobuf.shop.GiftInfo;

import java.io.IOException;

public class GameCoinDrawPrizeResponseInfo extends BaseResponseInfo {
    private GameCoinDrawPrizeRsp mRsp;
    private GiftInfo mGiftInfo;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(data, GameCoinDrawPrizeRsp.class);
            // This is read only after parseFrom returns, so a failed parse leaves mGiftInfo
            // unchanged.
            mGiftInfo = mRsp.gift;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * This returns null on an instance whose convert has not yet succeeded.
     */
    public GiftInfo getGiftInfo() {
        return mGiftInfo;
    }
}
