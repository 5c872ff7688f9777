/*
 * Builds the request that donates game coins to one friend, identified by receiver inner id, and
 * decodes the reply. RequestInfo encodes its protobuf message under command 411.
 * ResponseInfo.convert copies the donate limit from the parsed reply.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.DonateFriendGameCoinReq;
import com.zennoren.apollo.protocol.protobuf.friend.DonateFriendGameCoinRsp;

import java.io.IOException;

public class DonateFriendGameCoinRequest
{
	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 411;

		private final DonateFriendGameCoinReq	req;

		/**
		 * Only the receiver id is set on the message; no other field is filled in here.
		 */
		public RequestInfo(long receiver_inner_id)
		{
			DonateFriendGameCoinReq.Builder builder = new DonateFriendGameCoinReq.Builder();
			builder.recv_inner_id(receiver_inner_id);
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
		/**
		 * Stays 0 until convert parses a reply, and also stays 0 if parsing throws IOException.
		 */
		public int mDonateLimitNum;

		@Override
		public void convert()
		{
			try
			{
				DonateFriendGameCoinRsp donateFriendGameCoinRsp = new Wire().parseFrom(data, DonateFriendGameCoinRsp.class);
				mDonateLimitNum = donateFriendGameCoinRsp.donate_limit_num;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

}
