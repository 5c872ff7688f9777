/*
 * Sends a punish-user command for one inner id, with a caller-given operation, extra value and
 * game id, and keeps the parsed reply. RequestInfo builds the message once and returns it encoded
 * under command 1221. ResponseInfo.convert stores the whole reply object instead of copying fields
 * out.
 */
package com.zennoren.apollo.protocol.request.friend;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.misc.PunishUserReq;
import com.zennoren.apollo.protocol.protobuf.misc.PunishUserRsp;

import java.io.IOException;

public class PunishUserRequest
{
	public static class RequestInfo extends BaseRequestInfo
	{
		public final static int 			CMD_ID = 1221;
		
		private final PunishUserReq req;
		
		public RequestInfo(long inner_id, int operation, int extra, int game_id)
		{
			PunishUserReq.Builder builder = new PunishUserReq.Builder();
			builder.inner_id(inner_id);
			builder.operation(operation);
			builder.extra(extra);
			builder.game_id(game_id);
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
		/**
		 * Null until convert parses successfully; it also stays null when parsing throws
		 * IOException.
		 */
		public PunishUserRsp rsp;
		
		@Override		
		public void convert()		
		{			
			try	
			{
				rsp = new Wire().parseFrom(data, PunishUserRsp.class);
				
			} catch (IOException e)			
			{			
				e.printStackTrace();
			} 			
		}	
	}
}
