/*
 * Sends command 307 with a GetNewRecommendGameReq that carries no parameters of its own.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetNewRecommendGameReq;

public class GetNewRecommendGameListRequestInfo extends BaseRequestInfo {

	public final static int CMD = 307;
	private GetNewRecommendGameReq req;
	
	public GetNewRecommendGameListRequestInfo()
	{
		GetNewRecommendGameReq.Builder builder = new GetNewRecommendGameReq.Builder();
		// No builder field is set, so the message is built with its defaults.
		req = builder.build();
	}
	
	@Override
	public byte[] getRequestData() {
		return req.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}


}
