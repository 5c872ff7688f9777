/*
 * Builds a coin rank list query paged by start index and count, and decodes the reply. RequestInfo
 * builds its message once and encodes it on demand with a fixed command number; convert must be
 * called before response is read, since response is null until a parse succeeds.
 */
package com.zennoren.apollo.protocol.request.leaderboard;

import com.squareup.wire.Wire;
import com.zennoren.apollo.common.socket.model.BaseRequestInfo;
import com.zennoren.apollo.common.socket.model.BaseResponseInfo;
import com.zennoren.apollo.protocol.protobuf.rank.GetCoinRankListReq;
import com.zennoren.apollo.protocol.protobuf.rank.GetCoinRankListRsp;

import java.io.IOException;

public class GetRegalRankListRequest {

	public static class RequestInfo extends BaseRequestInfo {
		private final GetCoinRankListReq request;

		private static final int CMD_ID = 0x013e;

		public RequestInfo(int begin_idx, int num) {
			GetCoinRankListReq.Builder builder = new GetCoinRankListReq.Builder();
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

		public GetCoinRankListRsp response;
		@Override
		public void convert() {
			try {
				Wire wire = new Wire();
				// On an IOException the trace is printed and convert returns normally, leaving
				// response as it was.
				response = wire.parseFrom(data, GetCoinRankListRsp.class);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
