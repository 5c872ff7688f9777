/*
 * Decodes the game-coin exchange reply and copies rest_diamond_num, incr_game_coin_num and
 * game_coin_num into the public fields mRestDiamondNum, mAddedGameCoinNum and mGameCoinNum.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.pay.ExchangeGameCoinRsp;

import java.io.IOException;

public class ExchangeGameCoinResponseInfo extends BaseResponseInfo {
    public int mRestDiamondNum;
    public int mAddedGameCoinNum;
    public int mGameCoinNum;

    @Override
    public void convert() {
        try {
            Wire wire = new Wire();
            ExchangeGameCoinRsp rsp = wire.parseFrom(data, ExchangeGameCoinRsp.class);
            mRestDiamondNum = rsp.rest_diamond_num;
            mAddedGameCoinNum= rsp.incr_game_coin_num;
            mGameCoinNum = rsp.game_coin_num;
        } catch (IOException e) {
            // A parse failure only prints the trace, so the three fields keep their prior values,
            // which are 0 on a new object.
            e.printStackTrace();
        }
    }
}
