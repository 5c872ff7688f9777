/*
 * Parses the rematch reply with Wire and caches its match result, matching timeout and route info
 * for the three getters. Until convert runs, the getters return 0, 0 and null.
 */
package com.zennoren.apollo.protocol.request.match;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchAgainRsp;

import java.io.IOException;

public class MatchAgainResponseInfo extends BaseResponseInfo {
	private MatchAgainRsp mRsp;
	private int mMatchResult;
	private int mMatchTimeout;
	private RouteInfo mRouteInfo;

	@Override
	public void convert() {
		try {
			Wire wire = new Wire();
			mRsp = wire.parseFrom(data, MatchAgainRsp.class);
			mMatchResult = mRsp.match_result;
			// The reply's matching_over_time field is the value exposed through getMatchTimeout.
			mMatchTimeout = mRsp.matching_over_time;
			mRouteInfo = mRsp.route_info;
		} catch (IOException e) {
			// parseFrom throws before any field is assigned, so a failed parse leaves every cached
			// value at its default.
			e.printStackTrace();
		}
	}

	public int getMatchResult() {
		return mMatchResult;
	}

	public int getMatchTimeout() {
		return mMatchTimeout;
	}

	public RouteInfo getMatchRouteInfo() {
		return mRouteInfo;
	}
}
