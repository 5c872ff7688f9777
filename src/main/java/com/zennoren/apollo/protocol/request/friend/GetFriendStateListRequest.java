/*
 * Requests the friend state list and decodes it together with the game-coin gift counters.
 * Parameter's network factory sets the version, a page size of 200 and the Net source, while the
 * database factory sets only the DataBase source. RequestInfo sends only version and list size
 * under command 409. ResponseInfo.convert fills the list, the paging fields and three donate
 * counters from the parsed reply.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListReq;
import com.zennoren.apollo.protocol.protobuf.friend.GetFriendStateListRsp;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class GetFriendStateListRequest
{
	public static class RequestInfo extends BaseRequestInfo
	{
		private final static int CMD_ID = 409;

		private final GetFriendStateListReq friendListReq;

		/**
		 * dataSource is not read here; only version and listNumber reach the message, so a
		 * parameter from databaseFriendParameter would send version 0 and num 0.
		 */
		public RequestInfo(Parameter parameter)
		{
			GetFriendStateListReq.Builder builder = new GetFriendStateListReq.Builder();
			builder.version(parameter.version)
					.num(parameter.listNumber);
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
		private final static int DEFAULT_LIST_NUMBER = 200;
		public long version;
		public int listNumber;
		public DataSource dataSource;

		public static Parameter friendParameter(long currentVersion)
		{
			final Parameter result = new Parameter();
			result.listNumber = DEFAULT_LIST_NUMBER;
			result.version = currentVersion;
			result.dataSource = DataSource.Net;
			return result;
		}

		/**
		 * 返回数据库中获取的好友请求参数，主要用于获取数据库中好友数据传入
		 */
		public static Parameter databaseFriendParameter()
		{
			final Parameter result = new Parameter();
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

		/**
		 * 已赠送好友游戏币数量
		 */
		public int donateGamecoinNum;

		/**
		 * 赠送好友游戏币最大数
		 */
		public int donateLimitedNum;

		/**
		 * 接收好友游戏币最大数
		 */
		public int acceptDonateLimitedNum;

		@Override
		public void convert()
		{
			try
			{
				GetFriendStateListRsp getFriendListRsp = new Wire().parseFrom(data, GetFriendStateListRsp.class);
				// The list field is replaced by the reply's list, so the initial empty list
				// remains only when parsing fails.
				friendInfoList = getFriendListRsp.friends;
				latestVersion  = getFriendListRsp.latest_version;
				totalNumber = getFriendListRsp.total_num;
				// hasMore is true only when is_more equals 1; for example, 0 gives false.
				hasMore = getFriendListRsp.is_more == 1;
				donateGamecoinNum = getFriendListRsp.donate_game_coin_num;
				donateLimitedNum = getFriendListRsp.donate_limit_num;
				acceptDonateLimitedNum = getFriendListRsp.accept_limit_num;
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
}
