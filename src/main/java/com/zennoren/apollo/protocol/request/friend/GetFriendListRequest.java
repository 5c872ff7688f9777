/*
 * Requests one page of the friend list or the blacklist and decodes the page the server returns.
 * Callers pick a Parameter factory: the network ones fill friend type, version, get type, a page
 * size of 20 and a timestamp, while the database ones set only the friend type and the DataBase
 * source. RequestInfo copies five fields into the protobuf message under command 406, and
 * dataSource is never written into it. ResponseInfo.convert fills the list, version, total and
 * more-pages flag.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendListReq;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendListRsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetFriendListRequest
{

	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int 			CMD_ID = 406;

		private final GetFriendListReq friendListReq;

		/**
		 * A null parameter throws NullPointerException here, because its fields are read without a
		 * check.
		 */
		public RequestInfo(Parameter parameter)
		{
			GetFriendListReq.Builder builder = new GetFriendListReq.Builder();
			builder.friend_type(parameter.friendType).version(parameter.version)
					.get_type(parameter.getType).list_num(parameter.listNumber).timestamp(parameter.timeStamp);
			friendListReq = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return friendListReq.toByteArray();
		}

		@Override
		public int getCommand()
		{
			return CMD_ID;
		}

	}

	/**
	 * 发送请求参数
	 *
	 */
	public static class Parameter
	{
		private final static int DEFAULT_LIST_NUMBER = 20;
		public int friendType;
		public long version;
		public int getType;
		public int listNumber;
		public long timeStamp;
		public DataSource dataSource;

		/**
		 * getType and timeStamp are passed through unchanged, and the page size is fixed at
		 * DEFAULT_LIST_NUMBER, so each network call asks for 20 entries.
		 */
		public static Parameter friendParameter(long currentVersion, long timeStamp, int getType)
		{
			final Parameter result = new Parameter();
			result.friendType = FriendType.kTypeFriend.getValue();
			result.listNumber = DEFAULT_LIST_NUMBER;
			result.version = currentVersion;
			result.timeStamp = timeStamp;
			result.getType = getType;
			result.dataSource = DataSource.Net;
			return result;
		}

		/**
		 * 返回数据库中获取的好友请求参数，主要用于获取数据库中好友数据传入
		 */
		public static Parameter databaseFriendParameter()
		{
			// Only friend type and source are set, so version, getType, listNumber and timeStamp
			// keep 0; passed to RequestInfo, this object would send those zeros.
			final Parameter result = new Parameter();
			result.friendType = FriendType.kTypeFriend.getValue();
			result.dataSource = DataSource.DataBase;
			return result;
		}

		public static Parameter blackParameter(long currentVersion, long timeStamp, int getType)
		{
			final Parameter result = new Parameter();
			result.friendType = FriendType.kTypeBlack.getValue();
			result.version = currentVersion;
			result.listNumber = DEFAULT_LIST_NUMBER;
			result.timeStamp = timeStamp;
			result.getType = getType;
			result.dataSource = DataSource.Net;
			return result;
		}

		/**
		 * 返回数据库中获取的黑板请求参数，主要用于获取数据库中黑板数据传入
		 */
		public static Parameter databaseBlackParameter()
		{
			final Parameter result = new Parameter();
			result.friendType = FriendType.kTypeBlack.getValue();
			result.dataSource = DataSource.DataBase;
			return result;
		}
	}

	public static class ResponseInfo extends BaseResponseInfo
	{
		/**
		 * 好友列表
		 */
		public List<FriendInfo> friendInfoList = new ArrayList<>();


		/**
		 * 服务器给出的最新版本号
		 */
		public long latestVersion;
		/**
		 * 表明是否还有更多好友信息，用于翻页操作
		 */
		public boolean hasMore;

		/**
		 * 服务器给出的好友总数
		 */
		public int totalNumber;

		@Override
		public void convert()
		{
			try
			{
				GetFriendListRsp getFriendListRsp = new Wire().parseFrom(data, GetFriendListRsp.class);
				// Replaces the initial empty list with the list held by the parsed reply instead
				// of adding to it.
				friendInfoList = getFriendListRsp.friends;
				latestVersion  = getFriendListRsp.latest_version;
				totalNumber = getFriendListRsp.total_num;
				// Turns the integer flag into a boolean: an is_more of 1 gives true, while 0 or
				// any other value gives false.
				hasMore = getFriendListRsp.is_more == 1;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
