/*
 * Fetches the friend-validation list for the kTypeBeAdded type and decodes it. RequestInfo always
 * sets validate_type to that value, with the caller choosing the timestamp and list size, under
 * command 405. ResponseInfo.convert keeps the whole parsed reply in a private field and copies its
 * friends, more flag and total.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendInfo;
import com.zennoren.apollo.protocol.protobuf.friend.FriendType;
import com.zennoren.apollo.protocol.protobuf.friend.GetValidateFriendListReq;
import com.zennoren.apollo.protocol.protobuf.friend.GetValidateFriendListRsp;

import java.io.IOException;
import java.util.ArrayList;

public class GetValidateListRequest
{
	public static class RequestInfo extends BaseRequestInfo			
	{				
		private final GetValidateFriendListReq req;	
		public final static int CMD_ID = 405;		
		
		public RequestInfo(long timestamp,int listNum)	
		{			
			GetValidateFriendListReq.Builder builder = new GetValidateFriendListReq.Builder()	; 				
			builder.timestamp(timestamp).list_num(listNum).validate_type(FriendType.kTypeBeAdded.getValue());							
			
			req = builder.build(); 					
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
		private GetValidateFriendListRsp rsp;		
		public ArrayList<FriendInfo>mFriendInfos = new ArrayList<FriendInfo>();
		/**
		 * Kept as the raw integer from the reply, unlike the boolean hasMore of the other list
		 * requests.
		 */
		public int isMore;
		public int mTotalNum;
		
		@Override		
		public void convert()		
		{			
			try	
			{
				rsp = new Wire().parseFrom(data, GetValidateFriendListRsp.class);
				// addAll appends instead of replacing, so calling convert twice on one object
				// would hold the friends from both replies.
				mFriendInfos.addAll(rsp.friends);
				isMore = rsp.is_more;	
				mTotalNum = rsp.total_num;
			} catch (IOException e)			
			{			
				e.printStackTrace();
			} 			
		}	
	}
};
