/*
 * Looks up a user by a string id and keeps the server's parsed reply. RequestInfo converts the id
 * to UTF-8 bytes for the message and sends it under command 410. ResponseInfo.convert stores the
 * whole reply object.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.SearchFriendReq;
import com.zennoren.apollo.protocol.protobuf.friend.SearchFriendRsp;

import java.io.IOException;

import okio.ByteString;

public class SearchFriendRequest
{
	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 410;

		private final SearchFriendReq request;

		public RequestInfo(String user_id)
		{
			SearchFriendReq.Builder builder = new SearchFriendReq.Builder();
			// The id travels as bytes, not as a string field: for example, "abc" becomes three
			// bytes, and each non-ASCII character takes two to four.
			builder.user_id(ByteString.encodeUtf8(user_id));
			request = builder.build();

		}

		@Override
		public byte[] getRequestData()
		{
			return request.toByteArray();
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
		 * Null until convert runs, and it stays null if parsing throws IOException.
		 */
		public SearchFriendRsp response;
		@Override
		public void convert()
		{
			try
			{
				response = new Wire().parseFrom(data, SearchFriendRsp.class);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
