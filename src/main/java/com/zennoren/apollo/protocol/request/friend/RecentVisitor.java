/*
 * Queries recent profile visitors and unpacks the reply. GetRecentVisitorRequestInfo puts the
 * requested count into its message at construction and sends it under command 120.
 * GetRecentVisitorResponseInfo.convert parses the inherited bytes and stores the visitor list, the
 * total count and today's count through its setters, after which the getters return them.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.profile.GetRecentVisitorReq;
import com.zennoren.apollo.protocol.protobuf.profile.GetRecentVisitorRsp;
import com.zennoren.apollo.protocol.protobuf.profile.VisitorInfo;

import java.io.IOException;
import java.util.List;

/**
 * 最近浏览者
 *
 */
public class RecentVisitor
{

	public static class GetRecentVisitorResponseInfo extends BaseResponseInfo
	{

		/**
		 * 最近浏览者信息
		 */
		private List<VisitorInfo> mVisitorInfoList;

		/**
		 * Filled from total_visitor_num; like the today count, it stays 0 if convert never
		 * succeeds.
		 */
		private int mVisitorNum_History;

		private int mVisitorNum_Today;


		@Override
		public void convert()
		{
			// On IOException the trace is printed and getVisitorInfoList returns null, since
			// mVisitorInfoList has no initial value.
			try
			{
				GetRecentVisitorRsp response = new Wire().parseFrom(data, GetRecentVisitorRsp.class);
				setVisitorInfoList(response.visitor_info_list);
				setVisitorNum_History(response.total_visitor_num);
				setVisitorNum_Today(response.today_visitor_num);
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}


		public List<VisitorInfo> getVisitorInfoList()
		{
			return mVisitorInfoList;
		}

		public void setVisitorInfoList(List<VisitorInfo> visitorInfoList)
		{
			mVisitorInfoList = visitorInfoList;
		}


		public int getVisitorNum_History()
		{
			return mVisitorNum_History;
		}

		public void setVisitorNum_History(int visitorNum_History)
		{
			mVisitorNum_History = visitorNum_History;
		}


		public int getVisitorNum_Today()
		{
			return mVisitorNum_Today;
		}

		public void setVisitorNum_Today(int visitorNum_Today)
		{
			mVisitorNum_Today = visitorNum_Today;
		}
	}

	public static class GetRecentVisitorRequestInfo extends BaseRequestInfo
	{
		private final static int CMD_ID = 120;
		/**
		 * 查询最近浏览者的请求
		 */
		private GetRecentVisitorReq mGetReq;

		/**
		 * @param reqNum 请求查询的个数
		 */
		public GetRecentVisitorRequestInfo(int reqNum)
		{
			// reqNum is copied into the message as given; no range check is made here.
			GetRecentVisitorReq.Builder builder = new GetRecentVisitorReq.Builder();
			builder.req_num(reqNum);
			mGetReq = builder.build();
		}

		@Override
		public byte[] getRequestData()
		{
			return mGetReq.toByteArray();
		}

		@Override
		public int getCommand()
		{
			return CMD_ID;
		}

	}
}
