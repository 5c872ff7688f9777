/*
 * Handles both directions of blacklist editing for one friend inner id: RemoveRequest and
 * RemoveResponse take someone off the blacklist, and PullRequestInfo and PullResponseInfo add
 * someone to it. Each request builds its protobuf message in the constructor and returns it
 * encoded along with its command id. Each response's convert parses the inherited bytes and copies
 * only the friend type from the reply.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.AddBlackListReq;
import com.zennoren.apollo.protocol.protobuf.friend.AddBlackListRsp;
import com.zennoren.apollo.protocol.protobuf.friend.RemoveBlackListReq;
import com.zennoren.apollo.protocol.protobuf.friend.RemoveBlackListRsp;

import java.io.IOException;

public class AddBlackListRequest
{

	/**
	 * 移除黑板
	 *
	 */
	public static class RemoveRequest extends BaseRequestInfo
	{
		/**
		 * Written in hexadecimal, unlike the pull command below; getCommand returns it unchanged.
		 */
		private final static int 			CMD_ID = 0x198;

		private final RemoveBlackListReq blackListReq;

		public RemoveRequest(long blackFriendInnerId)
		{
			RemoveBlackListReq.Builder builder = new RemoveBlackListReq.Builder();
			builder.friend_inner_id(blackFriendInnerId);
			blackListReq = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return blackListReq.toByteArray();
		}

		@Override
		public int getCommand()
		{
			return CMD_ID;
		}
	}

	public static class RemoveResponse extends BaseResponseInfo
	{
		/**
		 * -1 means response error
		 */
		public int newFriendType = -1;
		@Override
		public void convert()
		{
			// Only IOException is caught; on that path the trace is printed and newFriendType
			// stays -1.
			try
			{
				RemoveBlackListRsp removeBlackListRsp = new Wire().parseFrom(data, RemoveBlackListRsp.class);
				newFriendType = removeBlackListRsp.friend_type;
			} catch (IOException e)
			{
				e.printStackTrace();
			} 
		}
	}
	
	/**
	 * 拉黑板
	 *
	 */
	public static class PullRequestInfo extends BaseRequestInfo
	{
		/**
		 * Public, so it can be read from outside this class, unlike RemoveRequest's private
		 * CMD_ID.
		 */
		public final static int 			CMD = 404;
		private final AddBlackListReq addBlackListReq;

		public PullRequestInfo(long pullBlackFriendInnerId)
		{
			AddBlackListReq.Builder builder = new AddBlackListReq.Builder();
			builder.friend_inner_id(pullBlackFriendInnerId);
			addBlackListReq  = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return addBlackListReq.toByteArray();
		}

		@Override
		public int getCommand()
		{
			return CMD;
		}
	}

	public static class PullResponseInfo extends BaseResponseInfo
	{
		/**
		 * -1 means response error
		 */
		public int newFriendType = -1;
		@Override
		public void convert()
		{
			// Follows the same parsing pattern as RemoveResponse but reads the add-to-blacklist
			// reply type; a failed parse leaves newFriendType at -1.
			try
			{
				AddBlackListRsp addBlackListRsp = new Wire().parseFrom(data, AddBlackListRsp.class);
				newFriendType = addBlackListRsp.friend_type;
			} catch (IOException e)
			{
				e.printStackTrace();
			} 
		}
	}

}
