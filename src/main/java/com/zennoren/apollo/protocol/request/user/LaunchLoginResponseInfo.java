/*
 * Decodes the launch login reply: convert parses the data bytes with Wire into a LoginRsp, then
 * copies the two day counts and the two prize objects into fields that the getters return.
 */
package com.zennoren.apollo.protocol.request.user;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.CumulativePrize;
import com.zennoren.apollo.protocol.protobuf.profile.LoginRsp;
import com.zennoren.apollo.protocol.protobuf.profile.NewerPrize;

import java.io.IOException;

/**
 * 启动登录应答
 */
public class LaunchLoginResponseInfo extends BaseResponseInfo {
    /**
     * The int fields stay 0 and the prize fields null until a parse succeeds; when parseFrom
     * throws, nothing is assigned and all five fields keep their earlier values.
     */
    private LoginRsp mRsp;
    private int mContinueDays;
    private int mCumulativedays;
    private CumulativePrize mCumulativePrize;
    private NewerPrize mNewerPrize;

    @Override
    public void convert() {
        try
        {
            Wire wire = new Wire();
            mRsp = wire.parseFrom(this.data, LoginRsp.class);
            mContinueDays = mRsp.continue_days;
            mCumulativedays = mRsp.cumulative_days;
            mCumulativePrize = mRsp.cumulative_prize;
            mNewerPrize = mRsp.newer_prize;
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
    }

    public int getContinueDays() {
        return mContinueDays;
    }

    public int getCumulativedays() {
        return mCumulativedays;
    }

    public CumulativePrize getCumulativePrize() {
        return mCumulativePrize;
    }

    public NewerPrize getNewerPrize() {
        return mNewerPrize;
    }
}
