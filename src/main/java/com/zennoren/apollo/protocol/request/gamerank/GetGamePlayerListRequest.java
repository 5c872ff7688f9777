/*
 * Builds a paged game player list query and decodes its reply. RequestInfo fills the protobuf
 * message once in its constructor, getRequestData encodes it on each call and getCommand gives the
 * fixed command number; ResponseInfo.convert decodes the inherited data bytes into response.
 */
package com.zennoren.apollo.protocol.request.gamerank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.game.GetGamePlayerListReq;
import com.zennoren.apollo.protocol.protobuf.game.GetGamePlayerListRsp;

import java.io.IOException;

public class GetGamePlayerListRequest {

	public static class RequestInfo extends BaseRequestInfo {

		private final GetGamePlayerListReq request;

		private static final int CMD_ID = 1405;

		public RequestInfo(int gameId, int begin_idx, int num) {

			GetGamePlayerListReq.Builder builder = new GetGamePlayerListReq.Builder();
			builder.game_id(gameId);
			builder.begin_idx(begin_idx);
			builder.num(num);

			request = builder.build();
		}

		@Override
		public byte[] getRequestData() {
			return request.toByteArray();
		}

		@Override
		public int getCommand() {
			return CMD_ID;
		}
	}

	public static class ResponseInfo extends BaseResponseInfo {

		public GetGamePlayerListRsp response;

		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				// On an IOException the trace is printed and response keeps its prior value, which
				// is null before any successful convert.
				response = wire.parseFrom(data, GetGamePlayerListRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
