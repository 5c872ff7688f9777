/*
 * Builds a paged rank list query for one game and decodes the reply, in the same shape as the
 * other request pairs: the constructor builds the message once, getRequestData encodes it and
 * convert fills response from the inherited data bytes.
 */
package com.zennoren.apollo.protocol.request.gamerank;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetRankListRsp;

import java.io.IOException;

public class GetRankListRequest {

	public static class RequestInfo extends BaseRequestInfo {

		private final GetRankListReq request;

		private static final int CMD_ID = 0x0137;

		/**
		 * rankType and isHistory go into the type and is_history fields as raw ints, so no value
		 * is checked here.
		 */
		public RequestInfo(int gameId, int begin_idx, int num, int rankType, int isHistory) {
			GetRankListReq.Builder builder = new GetRankListReq.Builder();
			builder.game_id(gameId);
			builder.begin_idx(begin_idx);
			builder.num(num);
			builder.type(rankType);
			builder.is_history(isHistory);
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

		public GetRankListRsp response;

		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				response = wire.parseFrom(data, GetRankListRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
