/*
 * Pairs a query that takes no arguments with its reply. RequestInfo sends an empty QueryReliefReq
 * under the public command 0x73, and ResponseInfo decodes a QueryReliefRsp from the inherited data
 * bytes and exposes two counts through getters.
 */
package com.zennoren.apollo.protocol.request.pay;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.QueryReliefReq;
import com.zennoren.apollo.protocol.protobuf.profile.QueryReliefRsp;

import java.io.IOException;

/**
 *
 * 救济金状态
 *
 */
public class QueryReliefRequest {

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

        private QueryReliefReq mReq;
        public static final int CMD = 0x73;

        public RequestInfo() {
            QueryReliefReq.Builder builder = new QueryReliefReq.Builder();
            mReq = builder.build();
        }
    }

    /**
     *
     * 返回信息
     */
    public static class ResponseInfo extends BaseResponseInfo {

        /**
         * Holds the whole decoded reply, but only game_coin_num and rest_num are copied out for
         * the getters.
         */
        private QueryReliefRsp mRsp;
        private int mGameCoinNum;
        private int mRestTime;


        @Override
        public void convert() {

            try {
                Wire wire = new Wire();
                mRsp = wire.parseFrom(data, QueryReliefRsp.class);
                mGameCoinNum = mRsp.game_coin_num;
                // The reply's rest_num field is the value that getRestTime returns.
                mRestTime = mRsp.rest_num;
            } catch (IOException e) {
                // On a parse failure both getters keep returning their earlier values, which are 0
                // on a new object.
                e.printStackTrace();
            }
        }

        public int getGameCoinNum() {
            return mGameCoinNum;
        }

        public int getRestTime() {
            return mRestTime;
        }
    }
}
