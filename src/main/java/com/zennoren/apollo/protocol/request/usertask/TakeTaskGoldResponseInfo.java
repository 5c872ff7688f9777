/*
 * Decodes the reply to a task gold claim: convert parses the data bytes with Wire and copies three
 * pairs of numbers into fields that the getters return, an increment and a current amount each for
 * game coin, diamond and coupon.
 */
package com.zennoren.apollo.protocol.request.usertask;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.usertask.TakeTaskGoldRsp;

import java.io.IOException;

public class TakeTaskGoldResponseInfo extends BaseResponseInfo {
    private int mIncre_GameCoin;
    /**
     * The mTotal_ fields take the reply's cur_* fields: a reply with incr_game_coin_num 50 and
     * cur_game_coin_num 1250 gives getIncre_GameCoin() 50 and getTotal_GameCoin() 1250, and
     * nothing here adds the increment to the total.
     */
    private int mTotal_GameCoin;
    private int mIncre_Diamond;
    private int mTotal_Diamond;
    private int mIncre_Coupon;
    private int mTotal_Coupon;

    @Override
    public void convert() {
        try
        {
            Wire wire = new Wire();
            TakeTaskGoldRsp rsp = wire.parseFrom(this.data, TakeTaskGoldRsp.class);
            mIncre_GameCoin = rsp.incr_game_coin_num;
            mTotal_GameCoin = rsp.cur_game_coin_num;
            mIncre_Diamond = rsp.incr_diamond_num;
            mTotal_Diamond = rsp.cur_diamond_num;
            mIncre_Coupon= rsp.incr_coupon_num;
            mTotal_Coupon = rsp.cur_coupon_num;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getIncre_GameCoin() {
        return mIncre_GameCoin;
    }

    public int getTotal_GameCoin() {
        return mTotal_GameCoin;
    }

    public int getIncre_Diamond() {
        return mIncre_Diamond;
    }

    public int getTotal_Diamond() {
        return mTotal_Diamond;
    }

    public int getIncre_Coupon() {
        return mIncre_Coupon;
    }

    public int getTotal_Coupon() {
        return mTotal_Coupon;
    }

}
