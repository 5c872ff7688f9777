/*
 * Builds a protobuf request carrying one game id and hands the socket layer command 304 plus the
 * encoded bytes.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameInfoReq;

public class GetGameInfoRequestInfo extends BaseRequestInfo {
	
	public final static int CMD = 304;
	private GetGameInfoReq mReq;
	
	public GetGameInfoRequestInfo(int gameId)
	{
		GetGameInfoReq.Builder builder = new GetGameInfoReq.Builder();
		builder.game_id(gameId);
		// The message is built once here, so every getRequestData call encodes the same request.
		mReq = builder.build();
	}
	@Override
	public byte[] getRequestData()
	{
		return mReq.toByteArray();
	}
	@Override
	public int getCommand()
	{
		return CMD;
	}

}
