/*
 * Builds the delete-friend request for one inner id and reads back the friend type the server
 * reports afterwards. RequestInfo encodes the message built in its constructor and returns a
 * command constant written in hexadecimal. ResponseInfo.convert parses the inherited bytes and
 * copies that one field.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.DeleteFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.DeleteFriendRsp;

import java.io.IOException;

public class DeleteFriendRequest
{

	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 0x192;

		private final DeleteFriendReq	deleteFriendReq;

		public RequestInfo(long deleteFriendInnerId)
		{
			DeleteFriendReq.Builder builder = new DeleteFriendReq.Builder();
			builder.friend_inner_id(deleteFriendInnerId);
			deleteFriendReq  = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return deleteFriendReq.toByteArray();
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

		@Override
		public void convert()
		{
			// When the bytes cannot be parsed, the IOException is printed and newFriendType keeps
			// its initial -1.
			try
			{
				DeleteFriendRsp deleteFriendRsp = new Wire().parseFrom(data, DeleteFriendRsp.class);
				newFriendType = deleteFriendRsp.friend_type;
			} catch (IOException e)
			{
				e.printStackTrace();
			} 
		}
	}
}
