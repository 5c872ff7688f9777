/*
 * Pairs a request that takes no arguments with its reply. RequestInfo sends an empty TakeReliefReq
 * under the public command 0x74, and ResponseInfo decodes a TakeReliefRsp and exposes the added
 * coins, the current coins and a remaining count through getters.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.TakeReliefReq;
import com.zennoren.apollo.protocol.protobuf.profile.TakeReliefRsp;

import java.io.IOException;

public class TakeReliefRequest {

    /**
     *
     * 请求信息
     *
     */
    public static class RequestInfo extends BaseRequestInfo {

        @Override
        public byte[] getRequestData() {
            return mReq.toByteArray();
        }

        @Override
        public int getCommand() {
            return CMD;
        }

        private TakeReliefReq mReq;
        public static final int CMD = 0x74;

        public RequestInfo() {
            TakeReliefReq.Builder builder = new TakeReliefReq.Builder();
            mReq = builder.build();
        }
    }

    /**
     *
     * 返回信息
     */
    public static class ResponseInfo extends BaseResponseInfo {

        /**
         * Keeps the whole decoded reply, while the getters read only the three ints copied from
         * it.
         */
        private TakeReliefRsp mRsp;
        private int mIncreCoinNum;
        private int mCurrentCoinNum;
        private int mRestTime;


        @Override
        public void convert() {

            try {
                Wire wire = new Wire();
                mRsp = wire.parseFrom(data, TakeReliefRsp.class);
                mIncreCoinNum = mRsp.incr_game_coin;
                mCurrentCoinNum = mRsp.cur_game_coin;
                // The reply field read here is reset_num, unlike rest_num in the query reply, and
                // it feeds getRestTime.
                mRestTime = mRsp.reset_num;
            } catch (IOException e) {
                // A failed parse leaves all three values as they were, which are 0 on a new
                // object.
                e.printStackTrace();
            }
        }

        public int getIncreCoinNum() {
            return mIncreCoinNum;
        }

        public int getCurrentCoinNum() {
            return mCurrentCoinNum;
        }

        public int getRestTime() {
            return mRestTime;
        }
    }
}
