/*
 * Builds the command-1321 rematch request from a game id, policy id, route info and a list of
 * inner ids, all packed into one Wire message.
 */
package com.zennoren.apollo.protocol.request.match;

import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainReq;

import java.util.List;

public class MatchAgainRequestInfo extends BaseRequestInfo {
	public final static int CMD = 1321;

	private MatchAgainReq mReq;

	/**
	 * The message is built once here, so every call to getRequestData serializes the same content.
	 */
	public MatchAgainRequestInfo(int gameId, int policyId, RouteInfo routeInfo, List<Long> innerIdList) {
		MatchAgainReq.Builder builder = new MatchAgainReq.Builder();
		builder.game_id(gameId);
		builder.policy_id(policyId);
		builder.route_info(routeInfo);
		builder.inner_id_list(innerIdList);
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
