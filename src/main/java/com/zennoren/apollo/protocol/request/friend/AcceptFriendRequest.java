/*
 * Builds the request that accepts a friend by inner id and decodes the server's reply. RequestInfo
 * encodes a one-field protobuf message under command 403. ResponseInfo.convert parses the
 * inherited bytes and copies the new friend type and the friend limit into public fields.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.AcceptFriendRsp;

import java.io.IOException;

public class AcceptFriendRequest
{

	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 403;

		private final AcceptFriendReq	acceptFriendReq;

		public RequestInfo(long accepFriendInnerId)
		{
			AcceptFriendReq.Builder builder = new AcceptFriendReq.Builder();
			builder.friend_inner_id(accepFriendInnerId);
			acceptFriendReq  = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return acceptFriendReq.toByteArray();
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
		 * -1 means response error
		 */
		public int newFriendType = -1;
		public int friendLimitNum;
		@Override
		public void convert()
		{
			// If parsing throws IOException, the trace is printed, newFriendType keeps its initial
			// -1 and friendLimitNum stays 0.
			try
			{
				AcceptFriendRsp acceptFriendRsp = new Wire().parseFrom(data, AcceptFriendRsp.class);
				newFriendType = acceptFriendRsp.friend_type;
				friendLimitNum = acceptFriendRsp.friend_limit_num;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
