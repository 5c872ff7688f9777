/*
 * Pairs the command-1331 arena-match request and its reply as nested classes. The request sends
 * only a game id. The reply is decoded with Wire into a result code, a matching timeout, route
 * info and a group number. MATCH_ARENA_TIME_ERROR is a public code constant kept beside them.
 */
package com.zennoren.apollo.protocol.request.match;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.RouteInfo;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaReq;
import com.zennoren.apollo.protocol.protobuf.match.MatchArenaRsp;

import java.io.IOException;

public class MatchArenaRequest {
	public static final int MATCH_ARENA_TIME_ERROR = 1331001;

	/**
	 * The game id is the only field set, and the message is built once in the constructor.
	 */
	public static class RequestInfo extends BaseRequestInfo {
		public static final int CMD = 1331;
		private MatchArenaReq mReq;

		public RequestInfo(int gameId) {
			MatchArenaReq.Builder builder = new MatchArenaReq.Builder();
			builder.game_id(gameId);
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

	/**
	 * The raw parsed message stays public in mRsp, so callers can read fields that have no getter.
	 */
	public static class ResponseInfo extends BaseResponseInfo {
		public MatchArenaRsp mRsp;
		private int mMatchResult;
		private int mMatchOverTime;
		private RouteInfo mRouteInfo;
		private int mGroupNum;

		/**
		 * The getters hold parsed values only after this runs; before that they return 0, 0, null
		 * and 0.
		 */
		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				mRsp = wire.parseFrom(data, MatchArenaRsp.class);
				mMatchResult = mRsp.match_result;
				mMatchOverTime = mRsp.matching_over_time;
				mRouteInfo = mRsp.route_info;
				mGroupNum = mRsp.group_num;
			} catch (IOException e) {
				// parseFrom throws before any assignment, so a failure leaves mRsp null and every
				// cached field at its default.
				e.printStackTrace();
			}
		}

		public int getMatchResult() {
			return mMatchResult;
		}

		public int getMatchOverTime() {
			return mMatchOverTime;
		}

		public RouteInfo getRouteInfo() {
			return mRouteInfo;
		}

		public int getGroupNum() {
			return mGroupNum;
		}
	}
}
