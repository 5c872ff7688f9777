/*
 * Packs a game id and its score into a submit request sent as command 303. The message is built
 * once and reused for every getRequestData call.
 */
package com.zennoren.apollo.protocol.request.gameinfo;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.gameinfo.SubmitGameScoreReq;

public class SubmitGameScoreRequestInfo extends BaseRequestInfo {
	public final static int CMD = 303;
	private SubmitGameScoreReq mReq;

	public SubmitGameScoreRequestInfo(int gameId, int gameScore) {
		SubmitGameScoreReq.Builder builder = new SubmitGameScoreReq.Builder();
		builder.game_id(gameId);
		builder.game_score(gameScore);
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
