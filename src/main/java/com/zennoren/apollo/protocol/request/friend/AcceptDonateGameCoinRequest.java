/*
 * Builds the request that accepts a game-coin gift from a friend and reads the reply. RequestInfo
 * puts the sender inner id and timestamp into a protobuf message when it is constructed, then
 * returns that message encoded under command 412. ResponseInfo.convert parses the inherited
 * response bytes into three public counts, which keep their zero defaults until convert succeeds.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptDonateGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptDonateGameCoinRsp;

import java.io.IOException;

public class AcceptDonateGameCoinRequest
{
	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 412;
		
		private final AcceptDonateGameCoinReq	req;
		/**
		 * The message is built once here and never changed, so every getRequestData call encodes
		 * the same sender id and timestamp.
		 */
		public RequestInfo(long sender_inner_id,long timestamp)
		{
			AcceptDonateGameCoinReq.Builder builder = new AcceptDonateGameCoinReq.Builder();
			builder.send_inner_id(sender_inner_id);
			builder.timestamp(timestamp);
			req  = builder.build();
			
		}

		@Override
		public byte[] getRequestData()
		{
			return req.toByteArray();
		}

		@Override
		public int getCommand()
		{
			return CMD_ID;
		}
	}
	
	public static class ResponseInfo extends BaseResponseInfo
	{
		public int mAcceptLimitedNum;
		public int mAcceptGameCoinNum;
		public int mTotalGameCoinNum;
		@Override
		public void convert()
		{
			try
			{
				// Only IOException is caught; it is printed, and all three counts then stay 0.
				AcceptDonateGameCoinRsp mAcceptDonateGameCoinRsp = new Wire().parseFrom(data, AcceptDonateGameCoinRsp.class);
				mAcceptLimitedNum = mAcceptDonateGameCoinRsp.accept_limit_num;
				mAcceptGameCoinNum = mAcceptDonateGameCoinRsp.accept_game_coin_num;
				mTotalGameCoinNum = mAcceptDonateGameCoinRsp.total_game_coin;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
