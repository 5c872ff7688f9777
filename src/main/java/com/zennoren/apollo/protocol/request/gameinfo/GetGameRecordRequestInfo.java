/*
 * Encodes a game-record query for one game and one visitor inner id, sent as command 1403.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.GetGameRecordReq;

public class GetGameRecordRequestInfo extends BaseRequestInfo {
	public final static int CMD = 1403;
	private GetGameRecordReq mReq;

	public GetGameRecordRequestInfo(long visitor_inner_id,int gameId) {
		GetGameRecordReq.Builder builder = new GetGameRecordReq.Builder();
		// The builder setters return the builder, so both fields are set in one chained call.
		builder.game_id(gameId).visitor_inner_id(visitor_inner_id);
		mReq = builder.build();
	}

	@Override
	public byte[] getRequestData() {
		return mReq.toByteArray();
	}

	@Override
	public int getCommand() {
		return CMD;
	}

}
