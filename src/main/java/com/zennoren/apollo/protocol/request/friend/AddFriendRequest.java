/*
 * Builds the add-friend message for one target inner id and decodes the reply. RequestInfo encodes
 * the single-field protobuf message under command 401. ResponseInfo.convert copies the resulting
 * friend type and friend limit from the parsed reply into public fields.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.AddFriendRsp;

import java.io.IOException;

public class AddFriendRequest
{

	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 401;

		private final AddFriendReq	addFriendReq;

		public RequestInfo(long addFriendInnerId)
		{
			AddFriendReq.Builder builder = new AddFriendReq.Builder();
			builder.friend_inner_id(addFriendInnerId);
			addFriendReq  = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return addFriendReq.toByteArray();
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
		public int friendLimitedNum;
		@Override
		public void convert()
		{
			// A parse failure shows up only as a printed IOException; friendLimitedNum then stays
			// 0 and newFriendType stays -1.
			try
			{
				AddFriendRsp addFriendRsp = new Wire().parseFrom(data, AddFriendRsp.class);
				newFriendType = addFriendRsp.friend_type;
				friendLimitedNum = addFriendRsp.friend_limit_num;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
